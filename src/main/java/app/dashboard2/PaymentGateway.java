/*
 * Enumerates two payment gateway options; the constants carry no data or behavior.
 */
package app.dashboard2;

public enum PaymentGateway {
    paytm,
    ccavenue
}
