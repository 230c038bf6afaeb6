/*
 * Shows a list of dua texts read from the app database, numbered from one, and switches the title
 * to Urdu when the stored language preference is 1. onCreate reads the preference, opens the
 * database through DBManager, fills duaList from it and only then attaches the inner adapter,
 * which reads that same field for its count and rows. The on-screen back button handler and the
 * hardware back key both start MenuActivity with a reverse slide and finish this screen.
 */
package com.taldavia.duaandazkar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MasnoonDuaActivity extends AppCompatActivity {

    DBManager dbManager;
    ListView duaListView;
    List<DuaClass> duaList;
    TextView titleText;



    SharedPreferences preferences;
    /**
     * Copied from the "language" preference by getSharePref: 1 selects the Urdu title, and any
     * other value keeps the title from the layout.
     */
    int tag = 0;
    int adFlag  = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_masnoon_dua);
        getSupportActionBar().hide();
        AdManager.loadAdMobInterstitial(this);
        duaListView = (ListView) findViewById(R.id.listView);
        duaList= new ArrayList<>();

        AdView mAdView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        titleText = (TextView) findViewById(R.id.title_text);


        // Must run before the title check below, because tag stays 0 until the preference has been
        // read.
        getSharePref();
        if (tag == 1)
        {
            titleText.setText(R.string.masnoonduaurdu);
        }

        dbManager = new DBManager(this);
        dbManager.open();
        try {


            dbManager.createDataBase();

        } catch (IOException e) {

        }
        // Filled before the adapter is attached, since getCount and getView read the outer duaList
        // field at each call.
        duaList=dbManager.getAllMasnoonDua();

        AdaptorClass adaptorClass = new AdaptorClass(this);
        duaListView.setAdapter(adaptorClass);
    }



    public void backBtnClick(View v)
    {
        Intent intent = new Intent(this,MenuActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.back_slide_out,R.anim.back_slide_in);
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here, and false is returned for every other key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this,MenuActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.back_slide_out,R.anim.back_slide_in);
            finish();
            return true;
        }
        return false;
    }



    public void getSharePref() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        tag = preferences.getInt("language", 0);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Has no list of its own: each method indexes the enclosing activity's duaList, so positions
     * match that list one to one.
     */
    public class AdaptorClass extends BaseAdapter
    {
        Context context;
        int count = 0;
        public AdaptorClass(Context c)
        {
            context = c;
        }

        @Override
        public int getCount() {
            return duaList.size();
        }

        @Override
        public Object getItem(int i) {
            return duaList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates a fresh row on each call, attached to the list only when it is returned.
            View rowView = inflater.inflate(R.layout.masnoonduaitems,viewGroup,false);
            TextView textView = (TextView) rowView.findViewById(R.id.text_view);
            TextView countText = (TextView) rowView.findViewById(R.id.count_text_view);
            textView.setText(duaList.get(i).getDua());
            // Rows are numbered from one, so position 0 shows "( 1 )" and position 4 shows "( 5
            // )".
            countText.setText("( "+(i+1)+" )");

            textView.setTypeface(Typeface.createFromAsset(getAssets(),"font1.ttf"));
            countText.setTypeface(Typeface.createFromAsset(getAssets(),"font1.ttf"));


            return rowView;


        }
    }

}
