package app.subtitle;

import com.cybeVik.mp3RockJazzz.R;

/**
 * Callback for a download item's image load.
 */
public class ImageLoadCallback implements d.r.c.e_2 {
    public final String url;
    public final DownloadDatabase.DownloadViewHolder holder;

    public ImageLoadCallback(DownloadDatabase myAdapter, String movieImageUrl, DownloadDatabase.DownloadViewHolder myHolder) {
        this.url = movieImageUrl;
        this.holder = myHolder;
    }

    @Override
    public void a() {
    }

    /**
     * On failure the same url is requested once more into the holder's image. The inner callback
     * is empty, so a second failure ends there without looping.
     */
    @Override
    public void b(Exception e) {

        final d.r.c.y request = d.r.c.u.d().f(url);
        request.c(R.drawable.chhatraya_default_movie);
        request.c = true;
        request.a();
        request.f(holder.image, new d.r.c.e_2() {
            @Override
            public void a() {
            }

            @Override
            public void b(Exception e) {


            }
        });

    }
}
