// Stand-in for the Google Maps OnMapReadyCallback (obfuscated): l is onMapReady.
package o2;

public interface h {
    void l(f_2 map);
}
