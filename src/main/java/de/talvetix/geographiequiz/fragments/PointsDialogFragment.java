/*
 * An Activity, not a fragment, that on creation only sets the new-highscore layout as its content,
 * after calling super.onCreate as Activity requires; nothing here sets or reads its fields.
 */
package de.talvetix.geographiequiz.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import de.talvetix.geographiequiz.R;

public class PointsDialogFragment extends Activity {

    private int points = 0;
    private Context context;
    private EditText nameEt;
    private int oldHighscore = 0;
    private String category;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.highscore_new_highscore);
    }
}
