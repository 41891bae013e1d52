// Stand-in for the Play Services OnSuccessListener (obfuscated).
package x2;

public interface e {
    void onSuccess(Object result);
}
