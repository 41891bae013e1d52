/*
 * Android activity whose layout contains an ad text view; tapping it opens the store page for the
 * premium package. The market: URI is tried first, then the web store URL, and nothing opens if
 * neither resolves. Language is set up twice, once by wrapping the base context and once by
 * applying layout direction in onCreate.
 */
package il.cydetro.parking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.dialog.UiUtils;
import il.cydetro.mycommonlib.Edition;

/**
 * Shows an ad text that, when tapped, opens the store listing for il.cydetro.parking.premium.
 */
public class MyAdActivity extends android.app.Activity {

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Runs before setContentView, so it takes effect before the layout is inflated.
        UiUtils.applyLayoutDirection(this, getString(R.string.preference_language_key));
		setContentView(R.layout.activity_my_ad);

		findViewById(R.id.ad_text_view).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Context context = MyAdActivity.this;
                Edition.getActualEditionPackageName();
                Uri uri = Uri.parse("market://details?id=" + "il.cydetro.parking.premium");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // resolveActivity returns null when no installed app handles the intent; checking
                // first avoids ActivityNotFoundException from startActivity.
                if (goToMarket.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(goToMarket);
                    // Returning here keeps the web fallback from also opening.
                    return;
                }
                // No market app available: fall back to the store's web page
                String url = "https://play.google.com/store/apps/details?id=" + "il.cydetro.parking.premium";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If no browser resolves either, the tap does nothing.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        });
	}

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so the activity's resources come from the
        // wrapped context.
        super.attachBaseContext(UiUtils.createLocalizedContext(newBase, newBase.getString(R.string.preference_language_key)));
    }

}
