package helpers;

/** Same as parking.ReceiverCompat. */
public class ReceiverCompat extends parking.ReceiverCompat {
}
