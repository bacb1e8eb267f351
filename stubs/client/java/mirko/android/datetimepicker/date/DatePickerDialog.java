// Stand-in for the date-picker library that the app uses: a DialogFragment around the framework's date picker.
package mirko.android.datetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;

/**
 * Shown with show(getFragmentManager(), tag). Months are 0-based, as in Calendar. The delete
 * button reports 1 January 1900 (1900, 0, 1), which the callers read as "no date".
 */
public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
    }

    private static final String KEY_YEAR = "year";
    private static final String KEY_MONTH = "month";
    private static final String KEY_DAY = "day";

    // Static, as the callers use it: it applies to the next dialog created; callers that never
    // set it handle the 1900 date too, so it starts visible.
    private static boolean botonDeleteVisible = true;

    private OnDateSetListener mListener;
    private String mDeleteButtonText = "Borrar";
    private int mPaddingLat = -1;
    private int mPaddingVert = -1;
    private Integer mTextColor;
    private int mBackground;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int month, int day) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.mListener = listener;
        Bundle args = new Bundle();
        args.putInt(KEY_YEAR, year);
        args.putInt(KEY_MONTH, month);
        args.putInt(KEY_DAY, day);
        dialog.setArguments(args);
        return dialog;
    }

    public static void setBotonDeleteVisible(boolean visible) {
        botonDeleteVisible = visible;
    }

    public void setDeleteButtonText(String text) {
        mDeleteButtonText = text;
    }

    // Padding of the picker inside the dialog, in pixels
    public void setPaddingLat(int padding) {
        mPaddingLat = padding;
    }

    public void setPaddingVert(int padding) {
        mPaddingVert = padding;
    }

    // Text colour of the dialog's buttons
    public void setTextColor(int color) {
        mTextColor = color;
    }

    // Drawable resource for the dialog's buttons
    public void setBackground(int resId) {
        mBackground = resId;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(getActivity(),
                new android.app.DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        notificar(year, month, dayOfMonth);
                    }
                },
                args.getInt(KEY_YEAR), args.getInt(KEY_MONTH), args.getInt(KEY_DAY));
        if (botonDeleteVisible) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, mDeleteButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    notificar(1900, 0, 1);
                }
            });
        }
        if (mPaddingLat >= 0 || mPaddingVert >= 0) {
            int lat = Math.max(mPaddingLat, 0);
            int vert = Math.max(mPaddingVert, 0);
            dialog.getDatePicker().setPadding(lat, vert, lat, vert);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The buttons exist only once the dialog is shown
        AlertDialog dialog = (AlertDialog) getDialog();
        int[] botones = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
        for (int which : botones) {
            Button boton = dialog.getButton(which);
            if (boton == null)
                continue;
            if (mTextColor != null)
                boton.setTextColor(mTextColor);
            if (mBackground != 0)
                boton.setBackgroundResource(mBackground);
        }
    }

    // After a re-creation the listener is gone, so the date is not reported
    private void notificar(int year, int month, int day) {
        if (mListener != null)
            mListener.onDateSet(this, year, month, day);
    }
}
