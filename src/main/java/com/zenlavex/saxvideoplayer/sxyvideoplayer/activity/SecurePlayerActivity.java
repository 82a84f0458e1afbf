/*
 * Gates the lock-setup screen for the video player: four cards set a pattern, set a PIN, enable
 * fingerprint, or remove every stored lock. Each card reads the three stored lock values from one
 * of two preference sets, picked by the static LockAll flag: the whole-app files "Pattern", "Pin"
 * and "finger", or the matching "_folder" files. With nothing stored, the card opens its setup
 * activity at once. Otherwise it records the wanted action in Goto and opens a check dialog, and
 * the pattern, PIN and fingerprint callbacks run that action on success. Fingerprint scanning runs
 * from onResume to onPause and reports back through the FingerPrintAuthCallback methods.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.multidots.fingerprintauth.AuthErrorCodes;
import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.R;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.admodel.NativeView;

import java.util.List;

public class SecurePlayerActivity extends AppCompatActivity implements FingerPrintAuthCallback {
    /**
     * Pending action from the last card click: "pattern", "Pin", "finger" or "remove". The
     * dispatch code compares it with equalsIgnoreCase, so "Pin" matches the "pin" branch. It
     * starts empty and keeps its value after a dialog closes, until another card is clicked.
     */
    String Goto="";
    /**
     * Stored pattern of the active set. Click handlers, ShowPattern and onResume all reload it.
     * showConfiguredLock reads this field, not a parameter, so callers must load it first.
     */
    String Pattern;
    Activity activity;
    /**
     * cvFinger is hidden by the helper callbacks when fingerprint cannot be used. cvUnLock is
     * shown or hidden by onResume and hidden again right after a removal.
     */
    CardView cvFinger,cvUnLock;
    /**
     * Only the fingerprint dialog is kept in a field, because onAuthSuccess runs outside
     * ShowFinger and must check and dismiss it. The pattern and PIN dialogs stay local to their
     * methods.
     */
    Dialog dialog;

    /**
     * Created in onCreate. Scanning is started in onResume and stopped in onPause, and its results
     * arrive through this activity's callback methods.
     */
    private FingerPrintAuthHelper mFingerPrintAuthHelper;
    /**
     * "yes" (any case) selects the whole-app preference files, and any other value selects the
     * "_folder" files. It is static, so every instance shares it, and onCreate overwrites it from
     * the intent.
     */
    public static String LockAll="yes";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secure_player);
        activity=this;
        // Runs after setContentView because it looks up the rl_adview container in this layout.
        NativeCodeAds();

        cvFinger=findViewById(R.id.cvFinger);
        cvUnLock=findViewById(R.id.cvUnLock);
        // The activity is passed both as the context and as the callback that receives scan
        // results.
        mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Every handler below calls LockAll.equalsIgnoreCase directly, so the starting intent must
        // carry the "all" extra.
        LockAll=getIntent().getStringExtra("all");
        // Pattern card. When no lock is stored in the active set, it opens PatternActivity
        // directly. Otherwise it sets Goto to "pattern" and shows a check. Example: only PIN
        // "1234" is stored, so the PIN dialog opens, and typing 1234 launches PatternActivity.
        findViewById(R.id.cvPattern).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LockAll.equalsIgnoreCase("yes")){
                    SharedPreferences sp=getSharedPreferences("Pattern", MODE_PRIVATE);
                    Pattern=sp.getString("Pattern","");
                    SharedPreferences sp_pin=getSharedPreferences("Pin", MODE_PRIVATE);
                    String Pin=sp_pin.getString("Pin","");
                    SharedPreferences sp_finger=getSharedPreferences("finger", MODE_PRIVATE);
                    String finger=sp_finger.getString("finger","");

                    // Decision table: all three empty opens setup directly, exactly one stored
                    // opens that lock's dialog, and two or more stored fall to showConfiguredLock.
                    if (Pattern.equals("") && Pin.equals("") && finger.equals("")){
                        startActivity(new Intent(activity,PatternActivity.class));
                    }else if (!Pattern.equals("") && Pin.equals("") && finger.equals("")){
                        Goto="pattern";
                        ShowPattern();
                    }else if (Pattern.equals("") && !Pin.equals("") && finger.equals("")){
                        Goto="pattern";
                        ShowPin();
                    }else if (Pattern.equals("") && Pin.equals("") && !finger.equals("")){
                        Goto="pattern";
                        ShowFinger();
                    }else {
                        Goto="pattern";
                        // Example: pattern and fingerprint both stored, so showConfiguredLock
                        // shows the pattern dialog, because pattern comes first in its order.
                        showConfiguredLock(Pin);
                    }
                }else{
                    // Folder set: same logic, but with the "_folder" file names. The keys inside
                    // the files keep the same names ("Pattern", "Pin", "finger").
                    SharedPreferences sp=getSharedPreferences("Pattern_folder", MODE_PRIVATE);
                    Pattern=sp.getString("Pattern","");
                    SharedPreferences sp_pin=getSharedPreferences("Pin_folder", MODE_PRIVATE);
                    String Pin=sp_pin.getString("Pin","");
                    SharedPreferences sp_finger=getSharedPreferences("finger_folder", MODE_PRIVATE);
                    String finger=sp_finger.getString("finger","");
                    if (Pattern.equals("") && Pin.equals("") && finger.equals("")){
                        startActivity(new Intent(activity,PatternActivity.class));
                    }else if (!Pattern.equals("") && Pin.equals("") && finger.equals("")){
                        Goto="pattern";
                        ShowPattern();
                    }else if (Pattern.equals("") && !Pin.equals("") && finger.equals("")){
                        Goto="pattern";
                        ShowPin();
                    }else if (Pattern.equals("") && Pin.equals("") && !finger.equals("")){
                        Goto="pattern";
                        ShowFinger();
                    }else {
                        Goto="pattern";
                        showConfiguredLock(Pin);
                    }
                }
            }
        });
        // PIN card: same table as the pattern card, but with PinActivity as the direct target and
        // "Pin" stored in Goto.
        findViewById(R.id.cvPin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LockAll.equalsIgnoreCase("yes")){
                    SharedPreferences sp=getSharedPreferences("Pattern", MODE_PRIVATE);
                    Pattern=sp.getString("Pattern","");
                    SharedPreferences sp_pin=getSharedPreferences("Pin", MODE_PRIVATE);
                    String Pin=sp_pin.getString("Pin","");
                    SharedPreferences sp_finger=getSharedPreferences("finger", MODE_PRIVATE);
                    String finger=sp_finger.getString("finger","");
                    if (Pattern.equals("") && Pin.equals("") && finger.equals("")){
                        startActivity(new Intent(activity,PinActivity.class));
                    }else if (!Pattern.equals("") && Pin.equals("") && finger.equals("")){
                        Goto="Pin";
                        ShowPattern();
                    }else if (Pattern.equals("") && !Pin.equals("") && finger.equals("")){
                        Goto="Pin";
                        ShowPin();
                    }else if (Pattern.equals("") && Pin.equals("") && !finger.equals("")){
                        Goto="Pin";
                        ShowFinger();
                    }else {
                        Goto="Pin";
                        showConfiguredLock(Pin);
                    }
                }else{
                    SharedPreferences sp=getSharedPreferences("Pattern_folder", MODE_PRIVATE);
                    Pattern=sp.getString("Pattern","");
                    SharedPreferences sp_pin=getSharedPreferences("Pin_folder", MODE_PRIVATE);
                    String Pin=sp_pin.getString("Pin","");
                    SharedPreferences sp_finger=getSharedPreferences("finger_folder", MODE_PRIVATE);
                    String finger=sp_finger.getString("finger","");
                    if (Pattern.equals("") && Pin.equals("") && finger.equals("")){
                        startActivity(new Intent(activity,PinActivity.class));
                    }else if (!Pattern.equals("") && Pin.equals("") && finger.equals("")){
                        Goto="Pin";
                        ShowPattern();
                    }else if (Pattern.equals("") && !Pin.equals("") && finger.equals("")){
                        Goto="Pin";
                        ShowPin();
                    }else if (Pattern.equals("") && Pin.equals("") && !finger.equals("")){
                        Goto="Pin";
                        ShowFinger();
                    }else {
                        Goto="Pin";
                        showConfiguredLock(Pin);
                    }
                }
            }
        });
        // Fingerprint card: same table again, with fingerPrintActivity as the direct target and
        // "finger" stored in Goto.
        findViewById(R.id.cvFinger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LockAll.equalsIgnoreCase("yes")){
                    SharedPreferences sp=getSharedPreferences("Pattern", MODE_PRIVATE);
                    Pattern=sp.getString("Pattern","");
                    SharedPreferences sp_pin=getSharedPreferences("Pin", MODE_PRIVATE);
                    String Pin=sp_pin.getString("Pin","");
                    SharedPreferences sp_finger=getSharedPreferences("finger", MODE_PRIVATE);
                    String finger=sp_finger.getString("finger","");

                    if (Pattern.equals("") && Pin.equals("") && finger.equals("")){
                        startActivity(new Intent(activity,fingerPrintActivity.class));
                    }else if (!Pattern.equals("") && Pin.equals("") && finger.equals("")){
                        Goto="finger";
                        ShowPattern();
                    }else if (Pattern.equals("") && !Pin.equals("") && finger.equals("")){
                        Goto="finger";
                        ShowPin();
                    }else if (Pattern.equals("") && Pin.equals("") && !finger.equals("")){
                        Goto="finger";
                        ShowFinger();
                    }else {
                        Goto="finger";
                        showConfiguredLock(Pin);
                    }
                }else{
                    SharedPreferences sp=getSharedPreferences("Pattern_folder", MODE_PRIVATE);
                    Pattern=sp.getString("Pattern","");
                    SharedPreferences sp_pin=getSharedPreferences("Pin_folder", MODE_PRIVATE);
                    String Pin=sp_pin.getString("Pin","");
                    SharedPreferences sp_finger=getSharedPreferences("finger_folder", MODE_PRIVATE);
                    String finger=sp_finger.getString("finger","");

                    if (Pattern.equals("") && Pin.equals("") && finger.equals("")){
                        startActivity(new Intent(activity,fingerPrintActivity.class));
                    }else if (!Pattern.equals("") && Pin.equals("") && finger.equals("")){
                        Goto="finger";
                        ShowPattern();
                    }else if (Pattern.equals("") && !Pin.equals("") && finger.equals("")){
                        Goto="finger";
                        ShowPin();
                    }else if (Pattern.equals("") && Pin.equals("") && !finger.equals("")){
                        Goto="finger";
                        ShowFinger();
                    }else {
                        Goto="finger";
                        showConfiguredLock(Pin);
                    }
                }
            }
        });

        // Unlock card: a passed check with Goto set to "remove" clears all three values of the
        // active set. When nothing is stored, the branch below opens fingerPrintActivity.
        findViewById(R.id.cvUnLock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LockAll.equalsIgnoreCase("yes")) {
                    SharedPreferences sp = getSharedPreferences("Pattern", MODE_PRIVATE);
                    Pattern = sp.getString("Pattern", "");
                    SharedPreferences sp_pin = getSharedPreferences("Pin", MODE_PRIVATE);
                    String Pin = sp_pin.getString("Pin", "");
                    SharedPreferences sp_finger = getSharedPreferences("finger", MODE_PRIVATE);
                    String finger = sp_finger.getString("finger", "");

                    if (Pattern.equals("") && Pin.equals("") && finger.equals("")) {
                        startActivity(new Intent(activity, fingerPrintActivity.class));
                    } else if (!Pattern.equals("") && Pin.equals("") && finger.equals("")) {
                        Goto = "remove";
                        ShowPattern();
                    } else if (Pattern.equals("") && !Pin.equals("") && finger.equals("")) {
                        Goto = "remove";
                        ShowPin();
                    } else if (Pattern.equals("") && Pin.equals("") && !finger.equals("")) {
                        Goto = "remove";
                        ShowFinger();
                    } else {
                        Goto = "remove";
                        showConfiguredLock(Pin);
                    }
                }else{
                    SharedPreferences sp = getSharedPreferences("Pattern_folder", MODE_PRIVATE);
                    Pattern = sp.getString("Pattern", "");
                    SharedPreferences sp_pin = getSharedPreferences("Pin_folder", MODE_PRIVATE);
                    String Pin = sp_pin.getString("Pin", "");
                    SharedPreferences sp_finger = getSharedPreferences("finger_folder", MODE_PRIVATE);
                    String finger = sp_finger.getString("finger", "");
                    if (Pattern.equals("") && Pin.equals("") && finger.equals("")) {
                        startActivity(new Intent(activity, fingerPrintActivity.class));
                    } else if (!Pattern.equals("") && Pin.equals("") && finger.equals("")) {
                        Goto = "remove";
                        ShowPattern();
                    } else if (Pattern.equals("") && !Pin.equals("") && finger.equals("")) {
                        Goto = "remove";
                        ShowPin();
                    } else if (Pattern.equals("") && Pin.equals("") && !finger.equals("")) {
                        Goto = "remove";
                        ShowFinger();
                    } else {
                        Goto = "remove";
                        showConfiguredLock(Pin);
                    }
                }
            }
        });
    }

    /**
     * Picks one dialog when more than one lock is stored, in the order pattern, then PIN, then
     * fingerprint. The PIN comes in as a parameter because it is a local in the click handler,
     * while the pattern is read from the field. If both are empty, it falls through to the
     * fingerprint dialog.
     */
    private void showConfiguredLock(String pin) {
        if (!Pattern.equals("")) {
            ShowPattern();
        } else if (!pin.equals("")) {
            ShowPin();
        } else {
            ShowFinger();
        }
    }

    public void ShowPattern() {
        // Full-screen, cancelable dialog. Backing out dismisses it and leaves Goto set, and no
        // action runs.
        Dialog dialog_pattern = new Dialog(activity,R.style.DialogTheme);
        dialog_pattern.setCancelable(true);
        dialog_pattern.setContentView(R.layout.popup_pattern);
        dialog_pattern.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        PatternLockView patternLockView   = dialog_pattern.findViewById(R.id.patter_lock_view);
        SharedPreferences sp;
        // Reloads the pattern from the active set so the check always compares against what is
        // stored now, even if the field is stale.
        if(LockAll.equalsIgnoreCase("yes")){
            sp=getSharedPreferences("Pattern", MODE_PRIVATE);
        }else{
            sp=getSharedPreferences("Pattern_folder", MODE_PRIVATE);
        }
        Pattern=sp.getString("Pattern","");
        patternLockView.setCorrectStateColor(ContextCompat.getColor(activity, R.color.green));
        patternLockView.setNormalStateColor(ContextCompat.getColor(activity, R.color.white));
        patternLockView.setWrongStateColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        // Only onComplete acts. The other listener methods are left empty, so partial drawing has
        // no effect.
        patternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // The drawn dots are turned into a string by PatternLockUtils and compared exactly
                // with the stored string, so the stored value must use the same encoding.
                if (Pattern.equals(PatternLockUtils.patternToString(patternLockView, pattern))) {
                    // Clears the drawing before dismissing, so the view does not keep the correct
                    // pattern on screen.
                    patternLockView.clearPattern();
                    dialog_pattern.dismiss();

                    // Dispatches on Goto. If Goto matches none of the four values, a match only
                    // closes the dialog.
                    if(Goto.equalsIgnoreCase("pattern")){
                        startActivity(new Intent(activity,PatternActivity.class));
                    }else if (Goto.equalsIgnoreCase("pin")){
                        startActivity(new Intent(activity,PinActivity.class));
                    }else if (Goto.equalsIgnoreCase("finger")){
                        startActivity(new Intent(activity,fingerPrintActivity.class));
                    }else if (Goto.equalsIgnoreCase("remove")){
                        // Remove: empties all three keys of the active set. commit writes
                        // synchronously, so later reads in onResume and on the next click see the
                        // empty values.
                        if(LockAll.equalsIgnoreCase("yes")){
                            SharedPreferences sp_pin=getSharedPreferences("Pin", MODE_PRIVATE);
                            SharedPreferences.Editor editor_pin=sp_pin.edit();
                            editor_pin.putString("Pin","");
                            editor_pin.commit();
                            SharedPreferences sp=getSharedPreferences("Pattern", MODE_PRIVATE);
                            SharedPreferences.Editor editor_pattern=sp.edit();
                            editor_pattern.putString("Pattern","");
                            editor_pattern.commit();
                            SharedPreferences sp_finger=getSharedPreferences("finger", MODE_PRIVATE);
                            SharedPreferences.Editor editor_finger=sp_finger.edit();
                            editor_finger.putString("finger","");
                            editor_finger.commit();
                        }else{
                            SharedPreferences sp=getSharedPreferences("Pattern_folder", MODE_PRIVATE);
                            SharedPreferences.Editor editor_pattern=sp.edit();
                            editor_pattern.putString("Pattern","");
                            editor_pattern.commit();
                            SharedPreferences sp_pin=getSharedPreferences("Pin_folder", MODE_PRIVATE);
                            SharedPreferences.Editor editor_pin=sp_pin.edit();
                            editor_pin.putString("Pin","");
                            editor_pin.commit();
                            SharedPreferences sp_finger=getSharedPreferences("finger_folder", MODE_PRIVATE);
                            SharedPreferences.Editor editor_finger=sp_finger.edit();
                            editor_finger.putString("finger","");
                            editor_finger.commit();
                        }

                        // A dialog does not pause the activity, so onResume will not run to
                        // refresh the card. It is hidden here directly.
                        cvUnLock.setVisibility(View.GONE);
                        Toast.makeText(activity,"Unlock (Remove Lock) Successfully",Toast.LENGTH_LONG).show();
                    }

                }else{
                    // On a mismatch the dialog stays open and the drawing is cleared, so the user
                    // can retry as often as they like.
                    Toast.makeText(activity,"Wrong Pattern Try Again",Toast.LENGTH_LONG).show();
                    patternLockView.clearPattern();
                }
            }

            @Override
            public void onCleared() {

            }
        });
        dialog_pattern.show();
    }
    /**
     * Shows a full-screen PIN entry dialog and checks the typed PIN against the active set's
     * stored PIN, then runs the same Goto dispatch as the pattern dialog.
     */
    public void ShowPin(){
        Dialog dialog_pin=new Dialog(activity,R.style.DialogTheme);
        dialog_pin.setCancelable(true);
        dialog_pin.setContentView(R.layout.popup_pin);
        dialog_pin.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        PinLockView pinLockView = dialog_pin.findViewById(R.id.pin_lock_view);
        IndicatorDots indicatorDots = dialog_pin.findViewById(R.id.indicator_dots);
        // Links the dots so each typed digit fills one indicator.
        pinLockView.attachIndicatorDots(indicatorDots);

        SharedPreferences sp;
        if(LockAll.equalsIgnoreCase("yes")){
            sp=getSharedPreferences("Pin", MODE_PRIVATE);
        }else{
            sp=getSharedPreferences("Pin_folder", MODE_PRIVATE);
        }
        // Read once when the dialog opens. The listener compares every attempt against this
        // captured value.
        String Pin=sp.getString("Pin","");
        // With the length fixed at four, onComplete fires once four digits are entered. A stored
        // PIN of any other length, for example "12345", can never match.
        pinLockView.setPinLength(4);
        pinLockView.setTextColor(ContextCompat.getColor(SecurePlayerActivity.this, R.color.white));
        indicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FILL_WITH_ANIMATION);

        pinLockView.setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(String pin) {
                // Exact string comparison, so "0123" matches only "0123".
                if (Pin.equals(pin)) {
                    // Resets the entry before dismissing, so the digits are not left filled in.
                    pinLockView.resetPinLockView();
                    dialog_pin.dismiss();
                    if(Goto.equalsIgnoreCase("pattern")){
                        startActivity(new Intent(activity,PatternActivity.class));
                    }else if (Goto.equalsIgnoreCase("pin")){
                        startActivity(new Intent(activity,PinActivity.class));
                    }else if (Goto.equalsIgnoreCase("finger")){
                        startActivity(new Intent(activity,fingerPrintActivity.class));
                    }else if (Goto.equalsIgnoreCase("remove")){

                        // Remove: same three-key clearing as in the pattern dialog, done with
                        // synchronous commits on the active set.
                        if(LockAll.equalsIgnoreCase("yes")){
                            SharedPreferences sp_pin=getSharedPreferences("Pin", MODE_PRIVATE);
                            SharedPreferences.Editor editor_pin=sp_pin.edit();
                            editor_pin.putString("Pin","");
                            editor_pin.commit();
                            SharedPreferences sp=getSharedPreferences("Pattern", MODE_PRIVATE);
                            SharedPreferences.Editor editor_pattern=sp.edit();
                            editor_pattern.putString("Pattern","");
                            editor_pattern.commit();
                            SharedPreferences sp_finger=getSharedPreferences("finger", MODE_PRIVATE);
                            SharedPreferences.Editor editor_finger=sp_finger.edit();
                            editor_finger.putString("finger","");
                            editor_finger.commit();
                        }else{
                            SharedPreferences sp=getSharedPreferences("Pattern_folder", MODE_PRIVATE);
                            SharedPreferences.Editor editor_pattern=sp.edit();
                            editor_pattern.putString("Pattern","");
                            editor_pattern.commit();
                            SharedPreferences sp_pin=getSharedPreferences("Pin_folder", MODE_PRIVATE);
                            SharedPreferences.Editor editor_pin=sp_pin.edit();
                            editor_pin.putString("Pin","");
                            editor_pin.commit();
                            SharedPreferences sp_finger=getSharedPreferences("finger_folder", MODE_PRIVATE);
                            SharedPreferences.Editor editor_finger=sp_finger.edit();
                            editor_finger.putString("finger","");
                            editor_finger.commit();
                        }

                        // Hidden directly for the same reason as in the pattern dialog: onResume
                        // does not run while a dialog is open.
                        cvUnLock.setVisibility(View.GONE);
                        Toast.makeText(activity,"Unlock (Remove Lock) Successfully",Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(activity,"Wrong Pattern Try Again",Toast.LENGTH_LONG).show();
                    // A wrong PIN resets the entry and keeps the dialog open for another try.
                    pinLockView.resetPinLockView();
                }
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {

            }
        });
        dialog_pin.show();
    }

    /**
     * The dialog only prompts. The actual scan is the helper started in onResume, and its result
     * lands in onAuthSuccess. Each call replaces the dialog field with a new Dialog.
     */
    public void ShowFinger(){
        dialog=new Dialog(activity,R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_finger);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog. Goto keeps its value, but onAuthSuccess then sees
                // no showing dialog and runs nothing.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Restarts scanning each time the screen returns to the foreground. It also refreshes the
     * unlock card from the stored values, which covers coming back from the setup activities.
     */
    @Override
    public void onResume() {
        super.onResume();
        mFingerPrintAuthHelper.startAuth();
        // Loads the whole-app set first. For the folder set, the Pattern field is then overwritten
        // below, so afterwards it always holds the active set's pattern.
        SharedPreferences sp=getSharedPreferences("Pattern", MODE_PRIVATE);
        Pattern=sp.getString("Pattern","");
        SharedPreferences sp_pin=getSharedPreferences("Pin", MODE_PRIVATE);
        String Pin=sp_pin.getString("Pin","");
        SharedPreferences sp_finger=getSharedPreferences("finger", MODE_PRIVATE);
        String finger=sp_finger.getString("finger","");

        if(!LockAll.equalsIgnoreCase("yes")){

            SharedPreferences sp_folder=getSharedPreferences("Pattern_folder", MODE_PRIVATE);
            Pattern=sp_folder.getString("Pattern","");
            SharedPreferences sp_pin_folder=getSharedPreferences("Pin_folder", MODE_PRIVATE);
            String Pin_folder=sp_pin_folder.getString("Pin","");
            SharedPreferences sp_finger_folder=getSharedPreferences("finger_folder", MODE_PRIVATE);
            String finger_folder=sp_finger_folder.getString("finger","");
            // The card is visible when any one of the three folder values is non-empty, and hidden
            // when all three are empty.
            if (Pattern.equals("") && Pin_folder.equals("") && finger_folder.equals("")){
                cvUnLock.setVisibility(View.GONE);
            }else {
                cvUnLock.setVisibility(View.VISIBLE);
            }
        }else {
            // Same rule for the whole-app set: any stored lock shows the remove card.
            if (Pattern.equals("") && Pin.equals("") && finger.equals("")) {
                cvUnLock.setVisibility(View.GONE);
            }else {
                cvUnLock.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops scanning while the screen is not in the foreground.
        mFingerPrintAuthHelper.stopAuth();
    }

    @Override
    public void onNoFingerPrintHardwareFound() {
        // Without a sensor, the fingerprint card is hidden so the user cannot choose a lock this
        // device can't check.
        cvFinger.setVisibility(View.GONE);
    }

    /**
     * When no fingerprints are enrolled, the card stays visible and nothing else happens.
     */
    @Override
    public void onNoFingerPrintRegistered() {

    }

    @Override
    public void onBelowMarshmallow() {
        // FingerprintManager needs API 23, so the card is hidden on older releases.
        cvFinger.setVisibility(View.GONE);
    }

    /**
     * Any successful scan dismisses the last fingerprint dialog, if one was ever created. The Goto
     * action only runs when a fingerprint lock is stored in the active set and its dialog was
     * showing.
     */
    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {


        // Captured before dismiss, because dismissing makes isShowing return false.
        boolean asked = dialog != null && dialog.isShowing();
        if (dialog!=null){
            dialog.dismiss();
        }



        SharedPreferences sp_lock;
        if(LockAll.equalsIgnoreCase("yes")){
            sp_lock=getSharedPreferences("finger", MODE_PRIVATE);
        }else{
            sp_lock=getSharedPreferences("finger_folder", MODE_PRIVATE);
        }
        // Only the fingerprint value of the active set is checked here. Stored pattern or PIN
        // values do not affect this path.
        String finger=sp_lock.getString("finger","");
        // With no fingerprint lock stored, or no fingerprint dialog open, a successful scan does
        // nothing beyond closing the dialog.
        if(finger.equalsIgnoreCase("") || !asked){

        }else {
            // Goto keeps its last value between clicks, so only a scan asked for by the open
            // dialog runs it.
            if(Goto.equalsIgnoreCase("pattern")){
                startActivity(new Intent(activity,PatternActivity.class));
            }else if (Goto.equalsIgnoreCase("pin")){
                startActivity(new Intent(activity,PinActivity.class));
            }else if (Goto.equalsIgnoreCase("finger")){
                startActivity(new Intent(activity,fingerPrintActivity.class));
            }else if (Goto.equalsIgnoreCase("remove")){
                // Remove: clears pattern, PIN and fingerprint of the active set with synchronous
                // commits, matching the other two dialogs.
                if(LockAll.equalsIgnoreCase("yes")){
                    SharedPreferences sp_pin=getSharedPreferences("Pin", MODE_PRIVATE);
                    SharedPreferences.Editor editor_pin=sp_pin.edit();
                    editor_pin.putString("Pin","");
                    editor_pin.commit();
                    SharedPreferences sp=getSharedPreferences("Pattern", MODE_PRIVATE);
                    SharedPreferences.Editor editor_pattern=sp.edit();
                    editor_pattern.putString("Pattern","");
                    editor_pattern.commit();
                    SharedPreferences sp_finger=getSharedPreferences("finger", MODE_PRIVATE);
                    SharedPreferences.Editor editor_finger=sp_finger.edit();
                    editor_finger.putString("finger","");
                    editor_finger.commit();
                }else{
                    SharedPreferences sp=getSharedPreferences("Pattern_folder", MODE_PRIVATE);
                    SharedPreferences.Editor editor_pattern=sp.edit();
                    editor_pattern.putString("Pattern","");
                    editor_pattern.commit();
                    SharedPreferences sp_pin=getSharedPreferences("Pin_folder", MODE_PRIVATE);
                    SharedPreferences.Editor editor_pin=sp_pin.edit();
                    editor_pin.putString("Pin","");
                    editor_pin.commit();
                    SharedPreferences sp_finger=getSharedPreferences("finger_folder", MODE_PRIVATE);
                    SharedPreferences.Editor editor_finger=sp_finger.edit();
                    editor_finger.putString("finger","");
                    editor_finger.commit();
                }

                // Hides the remove card immediately, because no resume follows a dialog closing.
                cvUnLock.setVisibility(View.GONE);
                Toast.makeText(activity,"Unlock (Remove Lock) Successfully",Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        // Unrecognized finger shows a short retry toast, a non-recoverable error is silent, and a
        // recoverable error shows the library's own message. Any other code is ignored.
        switch (errorCode) {
            case AuthErrorCodes.CANNOT_RECOGNIZE_ERROR:
                Toast.makeText(activity,"Cannot recognize your finger print. Please try again.",Toast.LENGTH_SHORT).show();
                break;
            case AuthErrorCodes.NON_RECOVERABLE_ERROR:
                break;
            case AuthErrorCodes.RECOVERABLE_ERROR:
                Toast.makeText(activity,errorMessage,Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Requests a native ad through the NativeView singleton. On success it replaces whatever is in
     * rl_adview with the returned view, and on failure it only logs under the "error" tag.
     */
    public void NativeCodeAds() {
        final LinearLayout fb_banner_ads = findViewById(R.id.rl_adview);
        NativeView.getInstance().NativeAds(this, 1, getString(R.string.fb_native), new NativeView.MyCallback() {
            @Override
            public void callbackCallSuccess(View viewAd) {
                // Clears the container first, so repeated successes never stack more than one ad
                // view.
                fb_banner_ads.removeAllViews();
                fb_banner_ads.addView(viewAd);
            }

            @Override
            public void callbackCallFail(String error) {
                Log.d("error", error);
            }

            @Override
            public void callbackCallClose() {

            }
        });
    }
}
