// Stand-in for the Play Services Wearable DataItemAsset: an asset's key and id.
package datalayer;

public class AssetRef {
    public final String key;
    public final String id;

    public AssetRef(String key, String id) {
        this.key = key;
        this.id = id;
    }

    public String getAssetId() {
        return id;
    }
}
