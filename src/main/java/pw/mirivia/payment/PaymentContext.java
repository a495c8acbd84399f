package pw.mirivia.payment;

// context object handed to PaymentManager
public final class PaymentContext {
}
