// Stand-in for AndroidX RecyclerView.ViewHolder under its obfuscated name.
package B0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class j0_2 extends RecyclerView.ViewHolder {
    public j0_2(View itemView) {
        super(itemView);
    }
}
