/*
 * Immutable region of a named file, given by start offset and length and printed as "filename
 * [start:end]".
 */
package org.cs3.cultivate.util;

public final class FileSection {
	
	private final int length;
	private final int offset;
	private final String filename;
	public FileSection(String filename,int offset,int length){
		// These checks run only when assertions are enabled; otherwise null or negative values are
		// stored as given.
		assert filename!=null:"variable must not be null";
		assert offset>=0:"variable must >= 0";
		assert length>=0:"variable must >= 0";
		this.filename=filename;
		this.offset=offset;
		this.length=length;
	}
	private int getEnd(){	
		// For offset 10 and length 5, toString shows [10:15].
		return this.getOffset()+this.getLength();
	}
	public int getLength() {
		return length;
	}
	public int getOffset() {
		return offset;
	}
	public String getFilename() {
		return filename;
	}
	@Override
	public String toString() {
		return this.getFilename()+" ["+this.getOffset()+":"+this.getEnd()+"]";
	}

}
