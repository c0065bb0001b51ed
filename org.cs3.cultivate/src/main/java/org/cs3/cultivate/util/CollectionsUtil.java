/*
 * Static helpers for lists and iterables: a null-entry check, first-match searches that either
 * throw ElementNoFoundException or return null, a wrapper that lets an Iterator be used in a
 * for-each loop, and a varargs list builder.
 */
package org.cs3.cultivate.util;

import com.google.common.base.Predicate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CollectionsUtil {
   
    private CollectionsUtil(){
    }
	public static boolean hasNullEntry(List list) {
		int idx=list.indexOf(null);
		if(idx==-1){
			return false;
		}
		return true;
	}
	
    public static <T> T findFirst(Iterable<T> enumeration, Predicate<T> predicate) {
        for(T var: enumeration)
        {
            if(predicate.apply(var)){
                return var;
            }
        }
        // Reached when no element matches, including when the iterable is empty.
        throw new ElementNoFoundException(); 
    }
    public static <T> T findFirstOrDefault(Iterable<T> enumeration, Predicate<T> predicate) {
        for(T var: enumeration)
        {
            if(predicate.apply(var)){
                return var;
            }
        }
        return null;
    }
    public static <T> Iterable<T> iterable(final Iterator<T> iterator) {
        return new Iterable<T>(){
            public Iterator<T> iterator() {
                // Hands back the same iterator on every call, so the Iterable can be walked only
                // once; a second loop finds it already used up.
                return iterator;
            }
            
        };
    }   
    public static <T> Iterable<T> in(Iterator<T> iterator){
        return iterable(iterator);
    }
    public static <T> ArrayList<T> newArrayList(T... args){
        ArrayList<T> ret=new ArrayList<T>();
        for (T t : args) {
            ret.add(t);
        }
        return ret;
    }
}
