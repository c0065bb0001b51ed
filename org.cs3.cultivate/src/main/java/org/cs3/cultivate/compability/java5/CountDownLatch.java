/*
 * A resettable countdown latch. countDown lowers the count under the object's monitor and wakes
 * all waiters once it reaches zero or below. await blocks while the count is positive.
 */
package org.cs3.cultivate.compability.java5;

public class CountDownLatch {
	
	private int count;
	private int originalCount;
	
	public CountDownLatch(int count){
		assert(count>=0);
		originalCount= count;
		reset();
		
	}
	
	public synchronized void reset(){
		count=originalCount;
	}
	
	public synchronized void countDown() {
		count--;
		if(count<=0){
			notifyAll();
		}
	}

	public synchronized void await(long timeout) throws InterruptedException {
		if(count>0){
			wait(timeout);
		}
	}

	public synchronized void await() {
		while(count>0){
			try {
				// This rechecks the count at least every 100 ms.
				wait(100);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public synchronized int getCount() {
		return count;
	}

}
