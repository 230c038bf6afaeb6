/*
 * Background service that loads all duas from the database and, every ten seconds, compares the
 * current minute with the reminder times chosen in the default preferences. When a time matches,
 * it shows one dua in a floating bubble. Its settings are read from preference keys: whether to
 * cycle through a fixed list of times and how many of them, a single set time, and the list
 * position of the dua to show. A new bubble manager is built for each showing and adds the bubble
 * from its callback, while bubbleFlag and shownTime stop a second bubble while one is up or within
 * the same minute.
 */
package com.taldavia.duaandazkar;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.txusballesteros.bubbles.BubbleLayout;
import com.txusballesteros.bubbles.BubblesManager;
import com.txusballesteros.bubbles.OnInitializedCallback;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyServices extends Service {

    private BubblesManager bubblesManager;
    BubbleLayout bubbleView;
    TextView bubbleTextView;
    List<DuaClass> duaList;
    DBManager myDb;
    /**
     * Index into duaList from the "position" preference. addNewBubble uses it directly, so it must
     * be below duaList.size().
     */
    int onPosition = 0;
    SharedPreferences preferences;
    /**
     * 1 when a single reminder time is active. timeCheck clears it after a match, but the next
     * getSharePref in the loop restores the stored value.
     */
    int flagSetTime;
    /**
     * HH:mm text of the single reminder. A missing key gives "empty", which fails to parse and
     * ends that timeCheck pass in its catch block.
     */
    String time;
    /**
     * The first countTime entries are checked, so countTime must not exceed the 15 entries here.
     * For example, countTime 3 checks 09:00, 09:45 and 13:30.
     */
    String[] sevenTimesRepeat = {"09:00","09:45","13:30","15:00","19:30","12:45","10:30","14:15","11:15","15:45","16:30","17:15","18:00","18:45","12:00"};

    int flagRepeatTime;
    int countTime;
    /**
     * Stored under "dbCheck": 0 until a start copies the database, then 1, after which later
     * starts call createDataBase instead.
     */
    int dbCheck = 0;
    /**
     * True while no bubble is shown. It is cleared when a bubble is created and set again when the
     * bubble is removed or clicked.
     */
    boolean bubbleFlag = true;
    /** The minute at which the bubble was last shown: it is not shown again within it. */
    Date shownTime;
    /**
     * Created on the thread that constructs the service, so the check loop posts back to that
     * thread.
     */
    Handler handler = new Handler();



    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override

    public int onStartCommand(Intent intent, int flags, int startID) {
        duaList = new ArrayList<>();
        myDb = new DBManager(this);
        // Preferences are read before the copy decision, so dbCheck holds the stored value.
        getSharePref();
        myDb.open();
        try {

                if (dbCheck == 0) {
                    myDb.copyDataBase();
                    dbCheck = 1;
                    // Saved at once, so every later start, even in a new service instance, takes
                    // the createDataBase branch.
                    editSharePref();
                }
                else {
                    myDb.createDataBase();
                }
            } catch(IOException e) {

            }

            // Reloaded on every start. timeCheck does nothing while this list is empty.
            duaList= myDb.getAllDua();



        // Re-reads the settings and checks the bubble times every 10 seconds, in one loop: a new
        // start replaces the previous start's loop.
        Runnable checkLoop = new Runnable() {
            @Override
            public void run() {
                getSharePref();
                timeCheck();
                handler.postDelayed(this, 10000);

            }

        };
        handler.removeCallbacksAndMessages(null);
        // Called directly, so the first check happens immediately instead of after ten seconds.
        checkLoop.run();

        return super.onStartCommand(intent, flags, startID);
    }

    public void initializeBubblesManager() {
        // The bubble is added only from the initialization callback, after the library reports it
        // is ready.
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


    public void addNewBubble() {
        bubbleView = (BubbleLayout) LayoutInflater.from(MyServices.this).inflate(R.layout.bubble_layout, null);
        bubbleTextView = (TextView) bubbleView.findViewById(R.id.avatar);
        bubbleTextView.setText(duaList.get(onPosition).getDua());
        bubbleTextView.setTypeface(Typeface.createFromAsset(getAssets(),"font1.ttf"));
        bubbleView.setOnBubbleRemoveListener(new BubbleLayout.OnBubbleRemoveListener() {
            @Override
            public void onBubbleRemoved(BubbleLayout bubble) {
                bubbleFlag = true;
            }
        });
        bubbleView.setOnBubbleClickListener(new BubbleLayout.OnBubbleClickListener() {
            @Override
            public void onBubbleClick(BubbleLayout bubble) {
                // A click removes the bubbles through recycle and frees the next reminder to show
                // one.
                bubblesManager.recycle();
                bubbleFlag = true;
            }
        });
        bubbleView.setShouldStickToWall(true);
        // Placed at x 400, y 80 and snapped to a screen edge when released.
        bubblesManager.addBubble(bubbleView, 400, 80);
    }

    public void updateBubbleText() {
        bubbleTextView.setText(duaList.get(onPosition).getDua());
    }


    public void timeCheck()
    {
        if (duaList.isEmpty())
            return;
        try {
            if (flagRepeatTime == 1) {
                // With countTime 0 this loop checks nothing, even when repeating is switched on.
                for (int i = 0; i < countTime; i++) {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    Date d1 = sdf.parse(sevenTimesRepeat[i]);
                    // Formatting and then parsing the current time drops the date and seconds, so
                    // at 09:45:30 d2 equals the parsed "09:45" slot.
                    Date d2 = sdf.parse(sdf.format(new Date()));

                    if (d2.equals(d1)) {
                        // The ten-second loop sees each minute about six times, and shownTime
                        // stops those later passes from rebuilding the bubble.
                        if (bubbleFlag && !d2.equals(shownTime))
                        {
                            initializeBubblesManager();
                            bubbleFlag = false;
                            shownTime = d2;
                        }


                    }
                }
            }

            if (flagSetTime == 1) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                Date d1 = sdf.parse(time);
                Date d2 = sdf.parse(sdf.format(new Date()));

                if (d2.equals(d1)) {
                    if (bubbleFlag && !d2.equals(shownTime))
                    {
                        initializeBubblesManager();
                        bubbleFlag = false;
                        shownTime = d2;
                    }
                    // Cleared even when a bubble is already up, so this match only suppresses the
                    // later passes of this loop run until the preferences are read again.
                    flagSetTime = 0;


                }
            }

        }
        catch (ParseException e)
        {
        }

    }




    public void editSharePref() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("dbCheck", dbCheck);
        editor.apply();
        editor.commit();
    }

    public void getSharePref() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        flagRepeatTime = preferences.getInt("repeatTime", 0);
        countTime = preferences.getInt("countTime", 0);
        onPosition = preferences.getInt("position", 0);
        flagSetTime = preferences.getInt("setTime", 0);
        time = preferences.getString("time", "empty");
        dbCheck = preferences.getInt("dbCheck", 0);



    }

}
