/*
 * Shows every dua stored by DBManager in a list and keeps one of them on screen as a floating
 * bubble. Tapping a row makes it the selected row, rebuilds the bubble with its text and saves the
 * position and bubble flag to the default SharedPreferences, which onCreate reads back.
 * Long-pressing a row reveals its edit and delete buttons; both dialogs act on longPressPos,
 * reload duaList from the database and refresh the adapter, which reads the duaList field
 * directly.
 */
package com.taldavia.duaandazkar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.txusballesteros.bubbles.BubbleLayout;
import com.txusballesteros.bubbles.BubblesManager;
import com.txusballesteros.bubbles.OnInitializedCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DuaListActivity extends AppCompatActivity {
    ListView duaListView;
    AlertDialog levelDialog;
    /**
     * Reassigned by every getView call, so it points at the buttons of the last row the adapter
     * built.
     */
    LinearLayout buttonLayout;
    /**
     * Replaced wholesale by getList; the adapter reads this field on every call, so the new list
     * shows after notifyDataSetChanged.
     */
    List<DuaClass> duaList;
    DBManager dbManager;
    AdaptorClass adaptorClass;
    BubbleLayout bubbleView;
    private BubblesManager bubblesManager;
    SharedPreferences preferences;
    InterstitialAdsClass interstitialAdsClass;
    NativeExpressAdView mAdView;
    TextView signView;
    TextView titleText;
    TextView bubbleTextView;

    /**
     * Index of the selected row in duaList, highlighted by the adapter, shown in the bubble and
     * saved under the "position" key.
     */
    int onPosition = 0;
    String msg = "\u0627\u0630\u06a9\u0627\u0631";
    int flagRepeatTime;
    int flagSetTime;
    int countTime;
    int prevPosition = 0;
    /**
     * Becomes 1 once onCreate has built the first manager. From then on a click made while
     * bubbleFlag is set recycles the previous manager before a new one is built.
     */
    int managerBuilt = 0;
    int tag = 0;
    int adFlag = 0;
    /**
     * Index of the long-pressed row whose action buttons show, or -1 when none. Row clicks, a
     * saved edit and a delete reset it to -1.
     */
    int longPressPos = -1;
    String time;
    Handler handler = new Handler();
    Runnable rr;
    /**
     * True while a bubble should be on screen; saved under the "bubbleFlag" key and cleared when
     * the bubble is tapped.
     */
    boolean bubbleFlag = false;
    String[] sevenTimesRepeat = {"11:04", "11:06", "11:08", "11:10", "11:12", "11:14", "11:16"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dua_list);

             //find view id
        duaListView = (ListView) findViewById(R.id.listView);
        titleText = (TextView) findViewById(R.id.title_text);
        signView = (TextView) findViewById(R.id.signView);


        AdManager.loadAdMobInterstitial(this);

        //banner ad
        AdView mAdView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //get values from sharedPrefreance
        getSharePref();

        if(tag==1){
            titleText.setText(R.string.azkaar);
        }
        //duaList object
        duaList = new ArrayList<>();
        dbManager = new DBManager(this);
        dbManager.open();
        try {
            // createDataBase runs after open; an IOException is swallowed and the list is read
            // anyway.
            dbManager.createDataBase();
        } catch (IOException ioe) {
        }
        //call for fill duaList
        getList();

        //adaptorClass object
        adaptorClass = new AdaptorClass(this);

        // getList has already filled duaList, so the adapter's first getCount sees the database
        // rows.
        duaListView.setAdapter(adaptorClass);
        duaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                prevPosition = onPosition;
                // A fresh InterstitialAdsClass is created on every row click and its display is
                // called straight away.
                InterstitialAdsClass interstitialAdsClass = new InterstitialAdsClass(getApplicationContext());
                interstitialAdsClass.display();

                onPosition = position;
                // With a bubble showing, the old manager is recycled before a new one is built so
                // only one bubble remains; e.g. clicking row 2 then row 4 removes row 2's bubble
                // and shows row 4's. Otherwise the bubble was tapped away and its manager already
                // recycled, so a new one is built and the flag set.
                if (bubbleFlag) {
                    if (managerBuilt == 1)
                        bubblesManager.recycle();
                    managerBuilt = 1;
                    initializeBubblesManager();
                } else {

                    initializeBubblesManager();
                    bubbleFlag = true;
                }

                // Clearing longPressPos hides any open action buttons when the list redraws.
                longPressPos = -1;
                adaptorClass.notifyDataSetChanged();
                // invalidateViews sends every visible row through getView again so highlight and
                // buttons match the new indices.
                duaListView.invalidateViews();

                //call for edit check position and bubble
                editSharePref();
            }
        });
        duaListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                longPressPos = position;
                adaptorClass.notifyDataSetChanged();
                duaListView.invalidateViews();
                // Returning true consumes the long press so the item click listener does not also
                // fire.
                return true;
            }
        });

        // Both branches build a bubble, so onCreate shows one even when the saved flag was false,
        // and the flag ends up true.
        if (bubbleFlag) {

            initializeBubblesManager();
        } else {
            initializeBubblesManager();
            bubbleFlag = true;

        }
        managerBuilt = 1;
    }

    public void initializeBubblesManager() {
        // The callback reaches addNewBubble only after initialize completes, by which time this
        // field already holds the new manager that addNewBubble adds to.
        bubblesManager = new BubblesManager.Builder(this)
                .setInitializationCallback(new OnInitializedCallback() {
                    @Override
                    public void onInitialized() {
                        addNewBubble();
                    }
                })
                .build();
        bubblesManager.initialize();
    }

    /**
     * Requires bubblesManager to be initialized and onPosition to be a valid index into duaList.
     * Shows nothing while the list is empty.
     */
    public void addNewBubble() {
        if (duaList.isEmpty())
            return;

        bubbleView = (BubbleLayout) LayoutInflater.from(this).inflate(R.layout.bubble_layout, null);
        bubbleTextView = (TextView) bubbleView.findViewById(R.id.avatar);
        // The text comes from onPosition, so a click must set onPosition before the manager is
        // built.
        bubbleTextView.setText(duaList.get(onPosition).getDua());
        // The font asset is loaded again for every bubble.
        Typeface myFont = Typeface.createFromAsset(getAssets(), "font1.ttf");
        bubbleTextView.setTypeface(myFont);
        bubbleView.setOnBubbleRemoveListener(new BubbleLayout.OnBubbleRemoveListener() {
            @Override
            public void onBubbleRemoved(BubbleLayout bubble) {

            }
        });
        bubbleView.setOnBubbleClickListener(new BubbleLayout.OnBubbleClickListener() {
            @Override
            public void onBubbleClick(BubbleLayout bubble) {
                // Tapping the bubble removes it with its manager, clears bubbleFlag and saves
                // that; the next row click then takes the non-recycling branch.
                bubblesManager.recycle();
                bubbleFlag = false;
                editSharePref();
            }
        });

             /*--add bubble stick on signView --*/
        bubbleView.setShouldStickToWall(true);
        // Coordinates are signView's position within its parent, truncated to whole pixels; the
        // bubble goes 5 pixels below its top.
        int signX = (int) signView.getX();
        int signY = (int) signView.getY();

        bubblesManager.addBubble(bubbleView, signX, signY + 5);
    }

    public void updateBubbleText() {
        // Needs addNewBubble to have run first, since bubbleTextView is set only there.
        bubbleTextView.setText(duaList.get(onPosition).getDua());
    }

    public void addBtnClick(View v) {
        // This screen stays in the back stack; AddDuaActivity's own back paths start another
        // DuaListActivity.
        Intent intent = new Intent(DuaListActivity.this, AddDuaActivity.class);
        startActivity(intent);
    }

    public void backBtnClick(View v) {

        // Unlike the back key, this neither finishes this screen nor plays the slide transition.
        Intent intent = new Intent(DuaListActivity.this, MenuActivity.class);
        startActivity(intent);


    }


    public void editSharePref() {
        //edit values in to sharedPreferances
        preferences = PreferenceManager.getDefaultSharedPreferences(DuaListActivity.this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("position", onPosition);
        editor.putBoolean("bubbleFlag", bubbleFlag);
        // apply queues the write in the background; commit then writes the same values
        // synchronously before returning.
        editor.apply();
        editor.commit();
    }

    public void getSharePref() {
        //get values from sharedPreference
        preferences = PreferenceManager.getDefaultSharedPreferences(DuaListActivity.this);
        // Defaults apply on first launch: position 0, no bubble and language 0.
        flagRepeatTime = preferences.getInt("repeatTime", 0);
        countTime = preferences.getInt("countTime", 0);
        onPosition = preferences.getInt("position", 0);
        flagSetTime = preferences.getInt("setTime", 0);
        time = preferences.getString("time", "empty");
        bubbleFlag = preferences.getBoolean("bubbleFlag", false);
        tag = preferences.getInt("language", 0);

    }

    public void getList() {

        //select all column from table and store into column
        duaList = dbManager.getAllDua();

    }

    //for update edittext
    public void alertDialogBox() {

        //alert dialog for update code

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // The add-dua layout is reused as the edit form, with its title bar and ad area hidden
        // below.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.activity_add_dua, null, false);
        LinearLayout titleView = (LinearLayout) rowView.findViewById(R.id.titleView);
        LinearLayout adView = (LinearLayout) rowView.findViewById(R.id.adViewLayout);
        final EditText azkaarText = (EditText) rowView.findViewById(R.id.duaEditText);

        final Button saveButton = (Button) rowView.findViewById(R.id.saveButton);
        // Indexes duaList with longPressPos, so a row must have been long-pressed first, leaving
        // it at a valid index rather than -1.
        azkaarText.setText(duaList.get(longPressPos).getDua());
        azkaarText.setTextColor(Color.parseColor("#000000"));

        titleView.setVisibility(View.GONE);
        adView.setVisibility(View.GONE);
        builder.setTitle("Edit Dua");
        builder.setCancelable(true);
        builder.setView(rowView);


        levelDialog = builder.create();
        levelDialog.show();
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The old text is read from duaList before getList replaces it, so updateDua gets
                // the edited text and the text currently shown for that row.
                dbManager.updateDua(azkaarText.getText().toString(), duaList.get(longPressPos).getDua());

                //call for get updating list
                getList();
                adaptorClass.notifyDataSetChanged();
                duaListView.invalidateViews();
                levelDialog.dismiss();
                longPressPos = -1;
            }

        });

    }

    public void deleteDialogBox() {

        //dialog for delete code

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View rowView;
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
       // Language value 1 selects the alternate dialog layout and strings; any other value uses
       // the default layout and a plain title.
       if(tag==1){
            rowView = inflater.inflate(R.layout.dialog_layout_urdu, null, false);

        }
        else
           rowView = inflater.inflate(R.layout.dialog_layout, null, false);


       final TextView msgView = (TextView) rowView.findViewById(R.id.msgText);
        Button okButton = (Button) rowView.findViewById(R.id.okBtn);
        Button cancelButton = (Button) rowView.findViewById(R.id.cancelBtn);
        LinearLayout layout=(LinearLayout)rowView.findViewById(R.id.buttonLayout);

        if(tag==1){
            msgView.setText(R.string.deleteMsgUrdu);
            builder.setTitle(R.string.dialogTitleUrdu);
            okButton.setText(R.string.okUrdu);
            cancelButton.setText(R.string.cancel);
            okButton.setLeft(-30);

        }
        else
        {
            builder.setTitle("Alert Box");
        }
        builder.setCancelable(true);
        builder.setView(rowView);

        levelDialog = builder.create();
        levelDialog.show();


        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // the field is never assigned elsewhere in this class
                if (interstitialAdsClass == null)
                    interstitialAdsClass = new InterstitialAdsClass(getApplicationContext());
                interstitialAdsClass.display();

                // Deletes by the text of the long-pressed row, read before getList refreshes the
                // list.
                dbManager.deleteDua(duaList.get(longPressPos).getDua());

                getList();
                // A selected row past the end of the shorter list falls back to the first.
                if (onPosition >= duaList.size()) {
                    // E.g. three rows with onPosition 2: deleting any row leaves two, 2 >= 2, so
                    // onPosition becomes 0 and is saved so the next launch reads a valid index.
                    onPosition = 0;
                    editSharePref();
                }
                adaptorClass.notifyDataSetChanged();
                duaListView.invalidateViews();
                longPressPos = -1;
                levelDialog.dismiss();

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; longPressPos stays set, so the row keeps its
                // buttons.
                levelDialog.dismiss();

            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back opens MenuActivity as a new activity and finishes this one, with the reverse
            // slide.
            Intent intent = new Intent(DuaListActivity.this, MenuActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.back_slide_out, R.anim.back_slide_in);
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //adaptor class for fill list
    public class AdaptorClass extends BaseAdapter {

        Context context;
        int count = 0;

        public AdaptorClass(Context con) {
            context = con;

        }

        @Override
        public int getCount() {
            return duaList.size();
        }

        @Override
        public Object getItem(int position) {
            return duaList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so it changes when rows are added or removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.dualistitems, parent, false);

            TextView textView = (TextView) rowView.findViewById(R.id.text_view);
            textView.setText(duaList.get(position).getDua());
            Typeface myFont = Typeface.createFromAsset(getAssets(), "font1.ttf");
            textView.setTypeface(myFont);

            LinearLayout linearLayout = (LinearLayout) rowView.findViewById(R.id.linear);
            // Assigned to the shared field; the long-press branch below uses it at once, so at
            // that point it is this row's layout.
            buttonLayout = (LinearLayout) rowView.findViewById(R.id.buttonLayout);
            final ImageButton deleteButton = (ImageButton) rowView.findViewById(R.id.deleteButton);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Animation animScale = AnimationUtils.loadAnimation(context, R.anim.scale_button);
                    deleteButton.startAnimation(animScale);
                    // Both buttons act on longPressPos, not this row's position; they match only
                    // when this is the long-pressed row.
                    deleteDialogBox();

                }
            });
            final ImageButton editButton = (ImageButton) rowView.findViewById(R.id.editButton);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Animation animScale = AnimationUtils.loadAnimation(context, R.anim.scale_button);
                    editButton.startAnimation(animScale);
                    alertDialogBox();

                }
            });
            // The long-pressed row shows its buttons on a teal background with rounded left
            // corners (radii pairs run top-left, top-right, bottom-right, bottom-left) and slides
            // them in from 200 pixels left.
            if (position == longPressPos) {

                GradientDrawable gb = new GradientDrawable();
                gb.setColor(Color.parseColor("#009688"));
                gb.setCornerRadii(new float[]{5, 5, 0, 0, 0, 0, 5, 5});

                buttonLayout.setVisibility(View.VISIBLE);
                buttonLayout.setBackground(gb);
                buttonLayout.startAnimation(translateAnimation(-200, 0));

            }
            // The selected row gets a grey rounded background at alpha 50 of 255, about 20%
            // opaque; a row can be both selected and long-pressed.
            if (onPosition == position) {


                GradientDrawable gb = new GradientDrawable();
                gb.setColor(Color.parseColor("#a0a0a0"));
                gb.setCornerRadius(5);

                linearLayout.setBackground(gb);
                linearLayout.getBackground().setAlpha(50);

            }
            return rowView;
        }
    }

    public Animation translateAnimation(int start, int end) {
        // Moves only along x, from start to end pixels relative to the view's own position, over
        // 1500 ms.
        Animation animation = new TranslateAnimation(start, end, 0, 0);
        animation.setDuration(1500);      // animation duration
        return animation;
    }
}
