// Stand-in for the Play Services OnSuccessListener under a readable alias.
package tasks;

public interface SuccessListener extends x2.e {
}
