// Stand-in for the Play Services OnFailureListener (obfuscated).
package x2;

public interface d_2 {
    void onFailure(Exception e);
}
