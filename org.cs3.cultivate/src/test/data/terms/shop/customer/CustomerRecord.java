/*
 * A class holding a single package-private customerName string field.
 */
package shop.customer;

public class CustomerRecord {
	String customerName;
}
