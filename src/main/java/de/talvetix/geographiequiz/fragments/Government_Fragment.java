/*
 * Government submenu: four buttons each start Quiz_Activity with a quizcontent code: chancellor 3,
 * president 4, foreign minister 5 and cabinet 6. Views are looked up before listeners are set.
 * Clicks start the quiz through the host activity, so they assume the fragment is still attached.
 */
package de.talvetix.geographiequiz.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import de.talvetix.geographiequiz.Quiz_Activity;
import de.talvetix.geographiequiz.R;

public class Government_Fragment extends Fragment {


    private Button chancellorBt;
    private Button presidentBt;
    private Button foreign_ministerBt;
    private Button cabinetBt;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with no parent, like the other menus, and kept in a field so initButtons can
        // search it.
        view = inflater.inflate(R.layout.fragment_government_menu, null, false);

        initButtons();
        // Must run after initButtons, because it uses the buttons that method looks up.
        initListener();

        return view;
    }

    private void initButtons() {
        chancellorBt = (Button) view.findViewById(R.id.menu_government_chancellor_bt);
        presidentBt = (Button) view.findViewById(R.id.menu_government_president_bt);
        foreign_ministerBt = (Button) view.findViewById(R.id.menu_government_foreign_minister_bt);
        cabinetBt = (Button) view.findViewById(R.id.menu_government_cabinet_bt);
    }

    private void initListener() {

        chancellorBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startQuiz(3);
            }
        });

        presidentBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startQuiz(4);
            }
        });

        foreign_ministerBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startQuiz(5);
            }
        });

        cabinetBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Code 6 is the last one in this menu; the city statistics continue at 7.
                startQuiz(6);
            }
        });
    }

    /**
     * Each click builds a fresh Intent, so only the one quizcontent extra is passed.
     */
    private void startQuiz(int quizcontent) {
        Intent quizActivity = new Intent(getActivity(), Quiz_Activity.class);
        quizActivity.putExtra("quizcontent", quizcontent);
        getActivity().startActivity(quizActivity);
    }
}
