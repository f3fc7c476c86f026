/*
 * Binds a list of ModelFAQ entries to rows of the row_faq layout, one row per list element. Each
 * bind sets the title and renders the info field from HTML. When an image path is present, it
 * shows the image view and a progress bar, and Glide's listener hides the bar once loading ends
 * either way. Each KotaHolder also makes a tap on its arrow or on the divKlik row open and close
 * its detail section. The open state is held in the holder itself.
 */
package id.can.web.bos_mobile.Adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import id.can.web.bos_mobile.Model.ModelFAQ;
import id.can.web.bos_mobile.R;
import id.can.web.bos_mobile.Rest.Server.ClientServer;

import java.util.ArrayList;

public class AdapterFAQ extends RecyclerView.Adapter<AdapterFAQ.KotaHolder> {
  /**
   * Held by reference, not copied, and read directly by getItemCount and every bind. It must not
   * be null, because data.size() is called on it.
   */
  private ArrayList<ModelFAQ> data;
  /**
   * Used as the Glide request scope, so image loads follow this activity's lifecycle.
   */
  Activity context;

  public AdapterFAQ(ArrayList<ModelFAQ> data, Activity context) {
    this.data = data;
    this.context = context;
  }

  @Override
  public KotaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.row_faq, parent, false);
    return new KotaHolder(view);
  }

  @Override
  public void onBindViewHolder(final KotaHolder holder, int position) {
    holder.judul.setText(data.get(position).getFATITLE());
    // Html.fromHtml turns the markup tags in the info text into styled text before it is shown.
    holder.info.setText(Html.fromHtml(data.get(position).getFAINFO()));
    // The image is shown only when the path is both non-null and non-empty. Both other cases hide
    // the image view, so a reused row does not keep showing an earlier item's picture.
    if (data.get(position).getFAIMGPATH() != null) {
      if (!data.get(position).getFAIMGPATH().isEmpty()) {
        holder.row_faq_img.setVisibility(View.VISIBLE);
        holder.pb_img.setVisibility(View.VISIBLE);
        // The URL is the ClientServer.URL_IMAGE_FAQ prefix followed by the stored path. For a path
        // of a.png, the request goes to that prefix with a.png appended.
        Glide.with(context).load(ClientServer.URL_IMAGE_FAQ + data.get(position).getFAIMGPATH())
            .listener(new RequestListener<Drawable>() {
              // Both callbacks return false, so Glide still does its own handling and puts the
              // loaded image, or its failure result, into row_faq_img. The callbacks only hide the
              // spinner.
              @Override
              public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.pb_img.setVisibility(View.GONE);
                return false;
              }

              @Override
              public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.pb_img.setVisibility(View.GONE);
                return false;
              }
            }).into(holder.row_faq_img);
      } else {
        holder.row_faq_img.setVisibility(View.GONE);
      }
    } else {
      holder.row_faq_img.setVisibility(View.GONE);
    }
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  /**
   * detailTerbuka records whether the detail section is open; it starts closed along with
   * details_layout.
   */
  public class KotaHolder extends RecyclerView.ViewHolder {
    TextView judul, info;
    ImageView row_faq_img;
    ImageView avatar_bank;
    ImageView load_details;
    LinearLayout details_layout;
    LinearLayout divKlik;
    /**
     * Kept per holder rather than per ModelFAQ, and onBindViewHolder does not reset it. The open
     * or closed state therefore stays with the view when RecyclerView reuses it for another row.
     */
    boolean detailTerbuka = false;
    ProgressBar pb_img;
    /**
     * Looks up each child view once. These ids must exist in row_faq, or the later calls on these
     * fields fail.
     */
    KotaHolder(View itemView) {
      super(itemView);
      pb_img=itemView.findViewById(R.id.progrss_img);
      row_faq_img = itemView.findViewById(R.id.row_faq_img);
      judul = itemView.findViewById(R.id.judul_faq);
      info = itemView.findViewById(R.id.info_faq);
      load_details = itemView.findViewById(R.id.see_deatails);
      divKlik = itemView.findViewById(R.id.divKlik);
      details_layout = itemView.findViewById(R.id.layout_detail);
      details_layout.setVisibility(View.GONE);
      // The arrow icon and the divKlik row flip the same detailTerbuka flag. The two listeners must
      // stay identical, or the arrow icon and the visibility of the section fall out of step.
      load_details.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Opening shows the section and swaps in the up arrow. Closing hides it and swaps in the
          // down arrow. The flag is flipped last in both branches.
          if (!detailTerbuka) {
            details_layout.setVisibility(View.VISIBLE);
            load_details.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
            detailTerbuka = true;
          } else {
            details_layout.setVisibility(View.GONE);
            load_details.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
            detailTerbuka = false;
          }

        }
      });
      divKlik.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (!detailTerbuka) {
            details_layout.setVisibility(View.VISIBLE);
            load_details.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
            detailTerbuka = true;
          } else {
            details_layout.setVisibility(View.GONE);
            load_details.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
            detailTerbuka = false;
          }
        }
      });
    }
  }
}
