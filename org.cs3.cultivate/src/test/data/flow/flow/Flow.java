/*
 * Small methods holding an if/else, a for loop with continue and break, and an early return.
 */
package flow;

public class Flow {
	int branch(int a) {
		int r;
		if (a > 0)
			r = 1;
		else
			r = 2;
		return r;
	}

	int loop(int n) {
		int s = 0;
		for (int i = 0; i < n; i++) {
			if (i == 3)
				continue;
			if (i == 7)
				break;
			s += i;
		}
		return s;
	}

	void early(int a) {
		if (a < 0)
			return;
		a++;
	}
}
