/*
 * Shows native Android dialogs over the game: a text-input dialog whose result goes to an
 * LInput.TextListener, and an exit confirmation. Every showAndroidTextInput overload fills in
 * defaults and ends in the seven-argument version. That version builds the dialog on the UI thread
 * of the activity cached at class load, then onFocusChange opens the soft keyboard after a short
 * delay. onCreateExitDialog either closes Game.client and calls LSystem.exit, or calls
 * StatusUtils.openCustomNoChange.
 */
package cn.kk.xyj.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.kk.game.core.LInput;
import cn.kk.game.core.LSystem;
import cn.kk.xyj.Game;

public class SystemDefaultWidget {

    /**
     * Read once when the class first loads, so the system handler must already hold its activity
     * by then; a later activity is not picked up.
     */
    public static Activity activity = LSystem.getSystemHandler().getActivity();

    /**
     * 调用Android系统文本输入框
     * @param listener
     * @param title
     * @param content
     */
    public static void showAndroidTextInput(LInput.TextListener listener, String title, String content) {
        // Defaults are an empty hint, no password, up to 4 lines and inputType 0, which keeps the
        // EditText's own input type.
        showAndroidTextInput(listener, title, content, "", false, 4, 0);
    }

    public static void showAndroidTextInput(LInput.TextListener listener, String title, String content, boolean password) {
        // Goes through two more overloads and ends with an empty hint, maxLines 1 and inputType 0.
        showAndroidTextInput(listener, title, content, "", password);
    }

    public static void showAndroidTextInput(LInput.TextListener listener, String title, String content, String hint,
                                            boolean password) {
        showAndroidTextInput(listener, title, content, hint, password, 1);
    }

    public static void showAndroidTextInput(LInput.TextListener listener, String title, String content, String hint,
                                            int inputType) {
        // Single-line variant with a custom inputType; password is false, so that type is applied.
        showAndroidTextInput(listener, title, content, hint, false, 1, inputType);
    }

    public static void showAndroidTextInput(LInput.TextListener listener, String title, String content, String hint,
                                            boolean password, int maxLines) {
        showAndroidTextInput(listener, title, content, hint, password, maxLines, 0);
    }

    public static void showAndroidTextInput(final LInput.TextListener listener, final String title, final String content,
                                            final String hint, final boolean password, final int maxLines, final int inputType) {
        // With a null listener nothing is shown, since every button and the cancel path report to
        // it.
        if (listener != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(title);
                    final EditText input = new EditText(activity);
                    input.setText(content);
                    input.setHint(hint);
                    input.setLines(1);
                    input.setMaxLines(maxLines);
                    // password takes precedence: when it is true, the given inputType is ignored
                    // and the text is masked.
                    if (password) {
                        input.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    } else if (inputType != 0) {
                        input.setInputType(inputType);
                    }
                    // The field is three fifths of the game width, e.g. 480 px on an 800 px wide
                    // screen.
                    input.setWidth(LSystem.getSystemHandler().getWidth() * 3 / 5);
                    // Puts the cursor after the prefilled content, so typing appends to it.
                    input.setSelection(input.getText() == null ? 0 : input.getText().length());
                    builder.setView(input);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            listener.input(input.getText().toString());
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.cancelled();
                        }
                    });
                    // The back key or a touch outside the dialog cancels it like 取消.
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            listener.cancelled();
                        }
                    });
                    builder.show();
                    // Focus is requested after show, when the field is in the dialog window;
                    // hasFocus then chooses whether onFocusChange shows or hides the keyboard.
                    input.setFocusable(true);
                    input.requestFocus();
                    input.setFocusableInTouchMode(true);
                    onFocusChange(input.hasFocus(), input);
                }
            });
        }
    }

    /**
     * The Handler binds to the calling thread's looper, which is the UI thread here. After 100 ms
     * the dialog window is in place. toggleSoftInput flips the keyboard's current state rather
     * than forcing it open.
     */
    private static void onFocusChange(final boolean hasFocus,final View view) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (hasFocus) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }

        }, 100);
    }

    /**
     * Confirming closes Game.client and ignores any error, so LSystem.exit still runs. Declining
     * calls StatusUtils.openCustomNoChange. No cancel listener is set, so a back-key dismissal
     * runs neither.
     */
    public static void onCreateExitDialog() {
        LSystem.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(Database.activity.getActivity());
                builder.setMessage("您是否确定退出游戏？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (Game.client != null) {
                            try {
                                Game.client.close();
                            } catch (Exception e) {
                            }
                        }
                        LSystem.exit();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        StatusUtils.openCustomNoChange();
                    }
                });
                builder.create().show();
            }
        });
    }
}
