/*
 * Shows the chapter list of one book. onCreate reads the series and book numbers from the
 * launching intent, sets up a banner ad slot and then builds the list. initScreen asks
 * TopActivity.storageRef for one thumbnail URL per chapter title in GlobalVar.contents and
 * collects the answers in listItems in whatever order they arrive. After the last answer it sorts
 * them back into chapter order and attaches the adapter. Tapping a row opens ContentActivity with
 * the series, book and a one-based chapter number, and the ad views from initAd follow the
 * activity's pause, resume and destroy calls.
 */
package com.fenrorex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.util.ArrayList;
import java.util.Comparator;

public class ListActivity extends Activity {
    /**
     * Both default to 1 and are replaced in onCreate from the intent extras; book is one-based, so
     * initScreen subtracts one to index GlobalVar.contents.
     */
    protected int series=1;
    protected int book=1;
    /**
     * Filled by the thumbnail callbacks; its size reaching the chapter count is the only signal
     * that every lookup has finished.
     */
    protected ArrayList<ListBean> listItems;
    LinearLayout layout;
    public AdView adView;
    public BannerAdView AdViewFit;
    ArrayList<Integer> index_item=new ArrayList<Integer>();

    /**
     * Holds the most recently created instance; the static adapter passes it to Glide when loading
     * thumbnails.
     */
    public static Activity activity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        activity=ListActivity.this;

        Intent intent = getIntent();
        series =intent.getExtras().getInt("series",1);
        book =intent.getExtras().getInt("book",1);
        // initAd has to run in onCreate because onPause, onResume and onDestroy call the ad views
        // without null checks.
        initAd();
        initScreen();
    }

    protected void initScreen() {
        index_item.clear();

        ListView listView = (ListView) findViewById(R.id.listContents);

        // A fresh list on each call, so the size check in the callbacks never counts rows from an
        // earlier run.
        listItems = new ArrayList<>();

        int idxBook = book - 1;

        // The number of chapter titles fixes both how many lookups start and how many answers the
        // callbacks wait for; with zero titles no lookup starts and no adapter is ever set.
        final int lenBook = GlobalVar.contents.get(idxBook).length;


        // Lookups run in parallel and finish in any order, so each callback keeps its own
        // finalIndex. A failed lookup counts as a row with no thumbnail, so the list appears once
        // every lookup has finished.
        for(int index=0; index<lenBook; index++) {

            // Names pair the book with a two-digit, one-based chapter number: book 3 at index 0
            // gives i3_01, stored as zzang_1/book_3/i3_01.png for series 1.
            String img_title="i"+book+"_"+String.format("%02d",index+1);

            String Str_Content ="zzang_"+series +"/book_"+book+"/"+img_title+".png";

            final int finalIndex = index;
            final OnSuccessListener<Uri> onThumbnail = new OnSuccessListener<Uri>() {
                @Override
                public void onSuccess(Uri uri) {
                    listItems.add(new ListBean(GlobalVar.contents.get(idxBook)[finalIndex], uri, finalIndex));
                    // Build the list only once every thumbnail lookup has finished
                    if (listItems.size() == lenBook) {
                        // Sorting on the loop index undoes the arrival order, so row position p
                        // holds chapter index p, and p + 1 is the chapter number sent on click.
                        listItems.sort(new Comparator<ListBean>() {
                            @Override
                            public int compare(ListBean lhs, ListBean rhs) {
                                return lhs.index == rhs.index ? 0 : lhs.index > rhs.index ? 1 : -1;
                            }
                        });

                        listView.setAdapter(new listAdapter(ListActivity.this, listItems));


                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                                try {
                                    Intent intent = new Intent(ListActivity.this, ContentActivity.class);
                                    // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an
                                    // existing ContentActivity in the task before the intent is
                                    // delivered.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("series", series);
                                    intent.putExtra("book", book);
                                    intent.putExtra("chapter", position + 1);
                                    startActivity(intent);
                                } catch (Exception exception) {
                                }
                            }
                        });
                    }
                }
            };
            TopActivity.storageRef.child(Str_Content).getDownloadUrl().addOnSuccessListener(onThumbnail).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    System.out.println(exception.toString());
                    onThumbnail.onSuccess(null);
                }
            });
        }
    }


    @Override
    public void onPause() {

        super.onPause();
        // Only the AdFit banner gets pause and resume; the Google banner receives just the destroy
        // call below.
        AdViewFit.pause();

    }
    @Override
    public void onResume() {

        super.onResume();
        AdViewFit.resume();
    }
    @Override
    public void onDestroy() {

        super.onDestroy();
        AdViewFit.destroy();
        // adView is destroyed even when the AdFit banner never failed and the Google banner was
        // never loaded or attached.
        adView.destroy();
    }

    /**
     * One row: the chapter title, the thumbnail URL or null after a failed lookup, and the loop
     * index used to restore chapter order.
     */
    class ListBean {
        String title;
        Uri    idThumbnail;
        int index;

        public ListBean(String title, Uri idThumbnail,int index) {
            this.title = title;
            this.idThumbnail = idThumbnail;
            this.index=index;
        }
    }

    /**
     * Binds the sorted rows to list_row views, inflating a new view only when the ListView passes
     * no convertView to reuse.
     */
    protected static class listAdapter extends BaseAdapter {
        protected Context context;
        protected ArrayList<ListBean> listItems;
        protected LayoutInflater inflater;

        protected listAdapter(Context context, ArrayList<ListBean> listItems) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.listItems = listItems;
        }

        @Override
        public int getCount() {
           if (listItems != null) {
                return listItems.size();
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the ListBean, so code needing row data must
            // read listItems.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            if (view == null) {
                view = inflater.inflate(R.layout.list_row, null);
            }

            LinearLayout layout = (LinearLayout) view.findViewById(R.id.listRowLay);

            // Even positions take the first color and odd positions the second, giving alternating
            // row backgrounds.
            if ((position%2) == 0) {
                layout.setBackgroundColor(Color.parseColor("#eeeeeeee"));
            } else {
                layout.setBackgroundColor(Color.parseColor("#ffffffff"));
            }

            TextView textTitle = (TextView) view.findViewById(R.id.listRowTitle);
            textTitle.setText(listItems.get(position).title);

            ImageView imgView = (ImageView) view.findViewById(R.id.listRowThumbnail);
            try {
                // A null thumbnail from a failed lookup skips Glide; a load error is only logged,
                // and the row is still returned with its title.
                if(listItems.get(position).idThumbnail!=null) {
                    Glide.with(activity).load(listItems.get(position).idThumbnail).into(imgView);
                }

            } catch (Exception exception) {
                System.out.println("이미지 삽입 실패 : "+exception.toString());
            }
            return view;
        }
    }

    /**
     * Shows the AdFit banner first and keeps a Google banner as fallback: an AdFit load hides the
     * Google view, and an AdFit failure clears the slot and puts a freshly loaded Google banner in
     * its place.
     */
    protected void initAd(){
        layout = (LinearLayout) findViewById(R.id.ly_adview_list);

        adView = new AdView( this);
        adView.setAdUnitId( getString(R.string.admob_banner));
        adView.setAdSize( AdSize.BANNER);

        AdViewFit = new BannerAdView( this);

        final AdListener adFitListener = new AdListener() {

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.GONE);
                AdViewFit.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailed(int errorCode) {

                System.out.println("에러 내용 : "+errorCode);



                adView.setAdListener( new com.google.android.gms.ads.AdListener() {
                    public void onAdLoaded(int errorCode) {
                        System.out.println("광고 에러 코드      :                "+ errorCode);
                        AdViewFit.setVisibility(View.GONE);
                    }
                });

                adView.setAdListener( new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        System.out.println("광고 에러 코드      :                "+ i);
                    }
                });


                AdRequest adRequest = new AdRequest.Builder().build();

                adView.setVisibility(View.VISIBLE);
                adView.loadAd(adRequest);
                // Clearing the slot before adding keeps a single banner in it at a time.
                layout.removeAllViews();
                layout.addView(adView);
            }

            @Override
            public void onAdClicked() {
                return;
            }

        };

        AdViewFit.setAdListener( adFitListener);

        AdViewFit.setClientId( getString(R.string.adfit_banner));
        AdViewFit.setRequestInterval( 60);
        // AdSize.BANNER is also 320x50, so either banner fills the same slot.
        AdViewFit.setAdUnitSize( "320x50");
        AdViewFit.setVisibility(View.VISIBLE);
        AdViewFit.loadAd();

        layout.removeAllViews();
        // The AdFit view sits in the slot from here on unless its failure callback swaps in the
        // Google banner.
        layout.addView(AdViewFit);
    }





}
