/*
 * Picasso callback for a download-list image: success does nothing. On error, it requests the same
 * URL once more into the holder's image, using fit, center crop and the default image as
 * placeholder. That second request has an empty callback, so a repeated failure stops there.
 */
package app.subtitle;

import com.cybeVik.mp3RockJazzz.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ImageLoadCallback implements Callback {
    public final String url;
    public final DownloadList.DownloadViewHolder holder;

    public ImageLoadCallback(DownloadList list, String imageUrl, DownloadList.DownloadViewHolder holder) {
        this.url = imageUrl;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Exception e) {

        final RequestCreator request = Picasso.get().load(url);
        request.placeholder(R.drawable.chhatraya_default_movie);
        request.fit();
        request.centerCrop();
        request.into(holder.image, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Exception e) {


            }
        });

    }
}
