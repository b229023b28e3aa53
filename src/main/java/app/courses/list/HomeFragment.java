/*
 * Builds a home screen with a category strip, an optional slider and eight titled horizontal rows
 * of channels, each row paired with a button that opens a further screen. onCreateView binds every
 * view, sets up the rows and the button listeners, and starts HomeLoadTask with a single URL when
 * the network check passes. The task hides the scroll view behind the progress bar and fetches the
 * reply off the main thread. It then parses the reply in three separate try blocks, so a JSON
 * error in one block still lets the other blocks fill their rows. Parsed slides reach
 * SliderFragment through its static sliderItems field before that fragment is committed.
 */
package app.courses.list;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import b.v.k.AppUtils;

import com.cybeVik.mp3RockJazzz.R;
import com.cybeVik.mp3RockJazzz.Anasuyakaya_YUMovies_AA.Anasuyakaya_Kaluakam_AA;

import app.config.AppConfig;
import app.courses.main.home.adapter.CategoryAdapter;
import app.courses.main.home.adapter.ChannelAdapter;
import app.courses.adapter.CourseAdapter;
import app.ui.list.ItemOffsetDecoration;
import app.courses.main.home.model.Category;
import app.courses.model.Channel;
import app.courses.model.Slide;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is public and is set in onCreateView or onPostExecute. The lists and adapters exist
 * only after onCreateView has run, and the lists stay empty until HomeLoadTask finishes.
 */
public class HomeFragment extends Fragment {

    /**
     * Stays visible while data can load. It is hidden when no network is found at start, and
     * nothing shown here makes it visible again.
     */
    public RelativeLayout mainLayout;
    /**
     * scrollView and progressBar swap visibility: onPreExecute shows the bar and hides the scroll
     * view, and onPostExecute does the reverse.
     */
    public ScrollView scrollView;
    public ProgressBar progressBar;
    public LinearLayout rootLayout;
    /**
     * Titles one to eight take the TXTUP entries at indices 0 to 7, in that order. A title the
     * parse never reaches keeps the text the layout gave it.
     */
    public TextView titleOne;
    public TextView titleTwo;
    public TextView titleThree;
    public TextView titleFour;
    public TextView titleFive;
    public TextView titleSix;
    public TextView titleSeven;
    public TextView titleEight;
    /**
     * Each button sends "which" as its own position minus one, so buttonOne sends "0" and
     * buttonEight sends "7".
     */
    public Button buttonOne;
    public Button buttonTwo;
    public Button buttonThree;
    public Button buttonFour;
    public Button buttonFive;
    public Button buttonSix;
    public Button buttonSeven;
    public Button buttonEight;
    /**
     * Horizontal rows: firstRow shows firstList, and so on through eighthRow, which shows
     * eighthList.
     */
    public RecyclerView firstRow;
    public RecyclerView secondRow;
    public RecyclerView thirdRow;
    public RecyclerView fourthRow;
    public RecyclerView fifthRow;
    public RecyclerView sixthRow;
    public RecyclerView seventhRow;
    public RecyclerView eighthRow;
    public RecyclerView categoryRecycler;

    /**
     * Taken from the hosting activity rather than the fragment's child manager. The slider is
     * placed into R.id.ContainerSlider through it.
     */
    public FragmentManager fragmentManager;
    /**
     * Each list is filled from one JSON array of the reply, from firstList with "kesatu" through
     * eighthList with "kelapan". Within one view's lifetime, items are only appended and never
     * cleared.
     */
    public ArrayList<Channel> firstList;
    public ArrayList<Channel> secondList;
    public ArrayList<Channel> thirdList;
    public ArrayList<Channel> fourthList;
    public ArrayList<Channel> fifthList;
    public ArrayList<Channel> sixthList;
    public ArrayList<Channel> seventhList;
    public ArrayList<Channel> eighthList;
    public ArrayList<Category> categories;
    /**
     * Handed to SliderFragment by reference, and only when it is not empty.
     */
    public ArrayList<Slide> slides;

    /**
     * Only the first row uses ChannelAdapter; rows two to eight use CourseAdapter. Each adapter is
     * built after its parse block, whether or not that block threw.
     */
    public ChannelAdapter firstAdapter;
    public CourseAdapter secondAdapter;
    public CourseAdapter thirdAdapter;
    public CourseAdapter fourthAdapter;
    public CourseAdapter fifthAdapter;
    public CourseAdapter sixthAdapter;
    public CourseAdapter seventhAdapter;
    public CourseAdapter eighthAdapter;
    public CategoryAdapter categoryAdapter;

    /**
     * Taken from the first entry of "msgs_home". Both stay null if the third parse block throws
     * before reaching them.
     */
    public String message;
    public String messageUrl;

    /**
     * Inflates the layout, looks up each view by id and gives each list a fresh ArrayList before
     * the load can start. onPostExecute appends to these lists, so they must exist before execute
     * is called.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.anasuyakaya_melakamuak, container, false);
        fragmentManager = getActivity().getSupportFragmentManager();
        mainLayout = (RelativeLayout) rootView.findViewById(R.id.musakahaman);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.root_layout);
        titleOne = (TextView) rootView.findViewById(R.id.txt_one);
        titleTwo = (TextView) rootView.findViewById(R.id.txt_two);
        titleThree = (TextView) rootView.findViewById(R.id.txt_three);
        titleFour = (TextView) rootView.findViewById(R.id.txt_four);
        titleFive = (TextView) rootView.findViewById(R.id.txt_five);
        titleSix = (TextView) rootView.findViewById(R.id.txt_six);
        titleSeven = (TextView) rootView.findViewById(R.id.txt_seven);
        titleEight = (TextView) rootView.findViewById(R.id.txt_eight);
        buttonOne = (Button) rootView.findViewById(R.id.btn_one);
        buttonTwo = (Button) rootView.findViewById(R.id.btn_two);
        buttonThree = (Button) rootView.findViewById(R.id.btn_three);
        buttonFour = (Button) rootView.findViewById(R.id.btn_four);
        buttonFive = (Button) rootView.findViewById(R.id.btn_five);
        buttonSix = (Button) rootView.findViewById(R.id.btn_six);
        buttonSeven = (Button) rootView.findViewById(R.id.btn_seven);
        buttonEight = (Button) rootView.findViewById(R.id.btn_eight);
        firstRow = (RecyclerView) rootView.findViewById(R.id.rv_one);
        secondRow = (RecyclerView) rootView.findViewById(R.id.rv_two);
        thirdRow = (RecyclerView) rootView.findViewById(R.id.rv_three);
        fourthRow = (RecyclerView) rootView.findViewById(R.id.rv_four);
        fifthRow = (RecyclerView) rootView.findViewById(R.id.rv_five);
        sixthRow = (RecyclerView) rootView.findViewById(R.id.rv_six);
        seventhRow = (RecyclerView) rootView.findViewById(R.id.rv_seven);
        eighthRow = (RecyclerView) rootView.findViewById(R.id.rv_eight);
        // New lists are made on each call, so a recreated view starts with empty rows instead of
        // items from an earlier load.
        slides = new ArrayList<>();
        firstList = new ArrayList<>();
        secondList = new ArrayList<>();
        thirdList = new ArrayList<>();
        fourthList = new ArrayList<>();
        fifthList = new ArrayList<>();
        sixthList = new ArrayList<>();
        seventhList = new ArrayList<>();
        eighthList = new ArrayList<>();

        // Turning off nested scrolling leaves vertical scrolling to the enclosing ScrollView.
        // setHasFixedSize(false) lets the row's size follow its contents once items arrive.
        firstRow.setHasFixedSize(false);
        firstRow.setNestedScrollingEnabled(false);
        firstRow.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // One decoration instance, spaced by R.dimen.item_offset, is shared by all eight rows. The
        // category row gets none.
        final ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.item_offset);
        firstRow.addItemDecoration(itemDecoration);
        secondRow.setHasFixedSize(false);
        secondRow.setNestedScrollingEnabled(false);
        secondRow.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        secondRow.addItemDecoration(itemDecoration);
        thirdRow.setHasFixedSize(false);
        thirdRow.setNestedScrollingEnabled(false);
        thirdRow.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        thirdRow.addItemDecoration(itemDecoration);
        fourthRow.setHasFixedSize(false);
        fourthRow.setNestedScrollingEnabled(false);
        fourthRow.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        fourthRow.addItemDecoration(itemDecoration);
        fifthRow.setHasFixedSize(false);
        fifthRow.setNestedScrollingEnabled(false);
        fifthRow.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        fifthRow.addItemDecoration(itemDecoration);
        sixthRow.setHasFixedSize(false);
        sixthRow.setNestedScrollingEnabled(false);
        sixthRow.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        sixthRow.addItemDecoration(itemDecoration);
        seventhRow.setHasFixedSize(false);
        seventhRow.setNestedScrollingEnabled(false);
        seventhRow.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        seventhRow.addItemDecoration(itemDecoration);
        eighthRow.setHasFixedSize(false);
        eighthRow.setNestedScrollingEnabled(false);
        eighthRow.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        eighthRow.addItemDecoration(itemDecoration);

        categories = new ArrayList<>();
        // Looked up after the eight rows and given the same horizontal layout, but no offset
        // decoration.
        categoryRecycler = (RecyclerView) rootView.findViewById(R.id.cat_home);
        categoryRecycler.setHasFixedSize(false);
        categoryRecycler.setNestedScrollingEnabled(false);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // Each button opens the full list of its section, identified by the "which" extra.
        buttonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Intent is built on every click. "which" is stored as a String value, not
                // an int, so getIntExtra would not return it.
                final Intent intent = new Intent(getActivity(), Anasuyakaya_Kaluakam_AA.class);
                intent.putExtra("which", "0");
                startActivity(intent);
            }
        });
        buttonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getActivity(), Anasuyakaya_Kaluakam_AA.class);
                intent.putExtra("which", "1");
                startActivity(intent);
            }
        });
        buttonThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getActivity(), Anasuyakaya_Kaluakam_AA.class);
                intent.putExtra("which", "2");
                startActivity(intent);
            }
        });
        buttonFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getActivity(), Anasuyakaya_Kaluakam_AA.class);
                intent.putExtra("which", "3");
                startActivity(intent);
            }
        });
        buttonFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getActivity(), Anasuyakaya_Kaluakam_AA.class);
                intent.putExtra("which", "4");
                startActivity(intent);
            }
        });
        buttonSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getActivity(), Anasuyakaya_Kaluakam_AA.class);
                intent.putExtra("which", "5");
                startActivity(intent);
            }
        });
        buttonSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getActivity(), Anasuyakaya_Kaluakam_AA.class);
                intent.putExtra("which", "6");
                startActivity(intent);
            }
        });
        buttonEight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getActivity(), Anasuyakaya_Kaluakam_AA.class);
                intent.putExtra("which", "7");
                startActivity(intent);
            }
        });
        // The load starts only when AppUtils.isNetworkAvailable returns true. Otherwise the whole
        // main layout is hidden and no request is made.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            // The URL carries the request key as a query parameter. It is passed as the single
            // argument that doInBackground reads as urls[0].
            new HomeFragment.HomeLoadTask().execute(AppConfig.serverUrl + "hangat.php?home=00&tadondo=" + AppConfig.appKey);
        } else {
            // GONE instead of INVISIBLE, so the layout takes no space and only the message from
            // AppUtils.showMessage is shown.
            mainLayout.setVisibility(View.GONE);
            AppUtils.showMessage(getActivity(), getString(R.string.conne_msg11), 1, 3);
        }
        // Returned before the task ends; the rows have no adapters until onPostExecute sets them.
        return rootView;
    }

    // Loads the home page sections from the server and fills the rows.
    @SuppressLint("StaticFieldLeak")
    public class HomeLoadTask extends AsyncTask<String, Void, String> {
        /**
         * Runs on a worker thread, so it touches no view. Only urls[0] is read, and onCreateView
         * passes exactly one URL.
         */
        @Override
        public String doInBackground(final String... urls) {
            // Whatever AppUtils.httpGet returns goes straight to onPostExecute. onPostExecute treats
            // a null or empty result as "no data".
            return AppUtils.httpGet(urls[0]);
        }

        @Override
        public void onPostExecute(final String response) {
            super.onPostExecute(response);
            // A fragment the user has already left has no activity to fill; its result is dropped.
            if (!isAdded()) return;
            // Undoes onPreExecute before any parsing, so the scroll view shows even when the reply
            // is empty or malformed.
            progressBar.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            // Only a non-null, non-empty reply is parsed; anything else goes to the else branch.
            if (response != null && response.length() != 0) {
                // A reply that fails to parse gets one no-data notice, whichever block fails.
                boolean parseFailed = false;
                try {
                    // Categories, titles and slides share one try, in that order, so a throw skips
                    // the rest of the block. For example, a TXTUP array of five entries sets
                    // titles one to five, throws on getJSONObject(5) and skips SLIDEME. Slides
                    // then stays empty and no slider is shown, but the categories already added
                    // are kept.
                    JSONObject mainJson = new JSONObject(response);
                    JSONObject jsonObject = mainJson.getJSONObject("STREAME");
                    JSONArray categoryArray = jsonObject.getJSONArray("cate");
                    for (int i = 0; i < categoryArray.length(); i++) {
                        JSONObject innerJson = categoryArray.getJSONObject(i);
                        final Category category = new Category();
                        // getInt throws JSONException when "cid" is missing or not a number, which
                        // ends this block.
                        category.id = innerJson.getInt("cid");
                        category.name = innerJson.getString("category_name");
                        categories.add(category);
                    }
                    JSONArray textArray = jsonObject.getJSONArray("TXTUP");
                    titleOne.setText(textArray.getJSONObject(0).getString("nama_text"));
                    titleTwo.setText(textArray.getJSONObject(1).getString("nama_text"));
                    titleThree.setText(textArray.getJSONObject(2).getString("nama_text"));
                    titleFour.setText(textArray.getJSONObject(3).getString("nama_text"));
                    titleFive.setText(textArray.getJSONObject(4).getString("nama_text"));
                    titleSix.setText(textArray.getJSONObject(5).getString("nama_text"));
                    titleSeven.setText(textArray.getJSONObject(6).getString("nama_text"));
                    titleEight.setText(textArray.getJSONObject(7).getString("nama_text"));
                    JSONArray slideArray = jsonObject.getJSONArray("SLIDEME");
                    for (int i = 0; i < slideArray.length(); i++) {
                        JSONObject innerJson = slideArray.getJSONObject(i);
                        final Slide slide = new Slide();
                        slide.title = innerJson.getString("home_title");
                        slide.banner = innerJson.getString("home_banner");
                        slide.url = innerJson.getString("home_url");
                        slides.add(slide);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    parseFailed = true;
                }
                // Set even after a failed parse, with whatever categories were added before the
                // throw.
                categoryAdapter = new CategoryAdapter(getActivity(), categories);
                categoryRecycler.setAdapter(categoryAdapter);
                // When the slide list is empty, because there were no entries or the block threw,
                // R.id.ContainerSlider is left untouched.
                if (!slides.isEmpty()) {
                    final FragmentTransaction transaction = fragmentManager.beginTransaction();
                    final SliderFragment sliderFragment = new SliderFragment();
                    // The static field is set before the transaction is committed, so the list is
                    // already in place when the fragment runs through its lifecycle. The
                    // assignment shares the reference to slides; it does not copy it.
                    SliderFragment.sliderItems = slides;
                    transaction.replace(R.id.ContainerSlider, sliderFragment);
                    // The load may end after the screen was stopped and its state saved.
                    transaction.commitAllowingStateLoss();


                }
                try {
                    // The reply is parsed again from the start, so this block does not depend on
                    // the first one. Inside it, a throw on "kedua" keeps firstList but leaves
                    // lists two to four empty.
                    JSONObject mainJson = new JSONObject(response);
                    JSONObject jsonObject = mainJson.getJSONObject("STREAME");
                    JSONArray firstArray = jsonObject.getJSONArray("kesatu");
                    for (int i = 0; i < firstArray.length(); i++) {
                        JSONObject innerJson = firstArray.getJSONObject(i);
                        final Channel channel = new Channel();
                        channel.id = innerJson.getInt("id");
                        channel.title = innerJson.getString("channel_title");
                        channel.rating = innerJson.getString("channel_rating");
                        // JSON keys are case-sensitive, and "Counter" starts with a capital
                        // letter, unlike the other keys.
                        channel.counter = innerJson.getString("Counter");
                        channel.thumbnail = innerJson.getString("channel_thumbnail");
                        firstList.add(channel);
                    }
                    JSONArray secondArray = jsonObject.getJSONArray("kedua");
                    for (int i = 0; i < secondArray.length(); i++) {
                        JSONObject innerJson = secondArray.getJSONObject(i);
                        final Channel channel = new Channel();
                        channel.id = innerJson.getInt("id");
                        channel.title = innerJson.getString("channel_title");
                        channel.rating = innerJson.getString("channel_rating");
                        channel.counter = innerJson.getString("Counter");
                        channel.thumbnail = innerJson.getString("channel_thumbnail");
                        secondList.add(channel);
                    }
                    JSONArray thirdArray = jsonObject.getJSONArray("ketiga");
                    for (int i = 0; i < thirdArray.length(); i++) {
                        JSONObject innerJson = thirdArray.getJSONObject(i);
                        final Channel channel = new Channel();
                        channel.id = innerJson.getInt("id");
                        channel.title = innerJson.getString("channel_title");
                        channel.rating = innerJson.getString("channel_rating");
                        channel.counter = innerJson.getString("Counter");
                        channel.thumbnail = innerJson.getString("channel_thumbnail");
                        thirdList.add(channel);
                    }
                    JSONArray fourthArray = jsonObject.getJSONArray("keempat");
                    for (int i = 0; i < fourthArray.length(); i++) {
                        JSONObject innerJson = fourthArray.getJSONObject(i);
                        final Channel channel = new Channel();
                        channel.id = innerJson.getInt("id");
                        channel.title = innerJson.getString("channel_title");
                        channel.rating = innerJson.getString("channel_rating");
                        channel.counter = innerJson.getString("Counter");
                        channel.thumbnail = innerJson.getString("channel_thumbnail");
                        fourthList.add(channel);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    parseFailed = true;
                }
                // Each adapter wraps its list as parsing left it. A row shows the items added
                // before a failure, or nothing if its array was never reached.
                firstAdapter = new ChannelAdapter(getActivity(), firstList);
                firstRow.setAdapter(firstAdapter);
                secondAdapter = new CourseAdapter(getActivity(), secondList);
                secondRow.setAdapter(secondAdapter);
                thirdAdapter = new CourseAdapter(getActivity(), thirdList);
                thirdRow.setAdapter(thirdAdapter);
                fourthAdapter = new CourseAdapter(getActivity(), fourthList);
                fourthRow.setAdapter(fourthAdapter);
                try {
                    // "msgs_home" is read first. If it is missing or empty, getJSONObject(0)
                    // throws before any of rows five to eight is parsed, and all four stay empty.
                    JSONObject mainJson = new JSONObject(response);
                    JSONObject jsonObject = mainJson.getJSONObject("STREAME");
                    JSONArray messageArray = jsonObject.getJSONArray("msgs_home");
                    JSONObject messageJson = messageArray.getJSONObject(0);
                    message = messageJson.getString("msg");
                    messageUrl = messageJson.getString("url");
                    JSONArray fifthArray = jsonObject.getJSONArray("kelima");
                    for (int i = 0; i < fifthArray.length(); i++) {
                        JSONObject innerJson = fifthArray.getJSONObject(i);
                        final Channel channel = new Channel();
                        channel.id = innerJson.getInt("id");
                        channel.title = innerJson.getString("channel_title");
                        channel.rating = innerJson.getString("channel_rating");
                        channel.counter = innerJson.getString("Counter");
                        channel.thumbnail = innerJson.getString("channel_thumbnail");
                        fifthList.add(channel);
                    }
                    JSONArray sixthArray = jsonObject.getJSONArray("keenam");
                    for (int i = 0; i < sixthArray.length(); i++) {
                        JSONObject innerJson = sixthArray.getJSONObject(i);
                        final Channel channel = new Channel();
                        channel.id = innerJson.getInt("id");
                        channel.title = innerJson.getString("channel_title");
                        channel.rating = innerJson.getString("channel_rating");
                        channel.counter = innerJson.getString("Counter");
                        channel.thumbnail = innerJson.getString("channel_thumbnail");
                        sixthList.add(channel);
                    }
                    JSONArray seventhArray = jsonObject.getJSONArray("ketujuh");
                    for (int i = 0; i < seventhArray.length(); i++) {
                        JSONObject innerJson = seventhArray.getJSONObject(i);
                        final Channel channel = new Channel();
                        channel.id = innerJson.getInt("id");
                        channel.title = innerJson.getString("channel_title");
                        channel.rating = innerJson.getString("channel_rating");
                        channel.counter = innerJson.getString("Counter");
                        channel.thumbnail = innerJson.getString("channel_thumbnail");
                        seventhList.add(channel);
                    }
                    JSONArray eighthArray = jsonObject.getJSONArray("kelapan");
                    for (int i = 0; i < eighthArray.length(); i++) {
                        JSONObject innerJson = eighthArray.getJSONObject(i);
                        final Channel channel = new Channel();
                        channel.id = innerJson.getInt("id");
                        channel.title = innerJson.getString("channel_title");
                        channel.rating = innerJson.getString("channel_rating");
                        channel.counter = innerJson.getString("Counter");
                        channel.thumbnail = innerJson.getString("channel_thumbnail");
                        eighthList.add(channel);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    parseFailed = true;
                }
                // Same pattern as rows one to four: each adapter is built whether or not the third
                // block threw.
                fifthAdapter = new CourseAdapter(getActivity(), fifthList);
                fifthRow.setAdapter(fifthAdapter);
                sixthAdapter = new CourseAdapter(getActivity(), sixthList);
                sixthRow.setAdapter(sixthAdapter);
                seventhAdapter = new CourseAdapter(getActivity(), seventhList);
                seventhRow.setAdapter(seventhAdapter);
                eighthAdapter = new CourseAdapter(getActivity(), eighthList);
                eighthRow.setAdapter(eighthAdapter);
                // By now every recycler has an adapter, so the notice appears over whatever
                // partial rows were parsed.
                if (parseFailed) {
                    AppUtils.showMessage(getActivity(), getString(R.string.nodata1), 1, 3);
                }


            } else {
                // The no-data message for a null or empty result; a response that fails to parse
                // gets it once, after the blocks above.
                AppUtils.showMessage(getActivity(), getString(R.string.nodata1), 1, 3);
            }


        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
    }
}
