/*
 * One method with a CustomerRecord parameter and a local int.
 */
package shop.billing;

import shop.customer.CustomerRecord;

public class InvoicePrinter {
	void printInvoice(CustomerRecord customerRecord) {
		int invoiceTotal = 0;
	}
}
