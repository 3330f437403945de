/*
 * Submenu for the country and state quizzes, built like the cities and government menus: the
 * layout is inflated, five buttons are looked up, and each click starts Quiz_Activity with its own
 * quizcontent code. Country sends 1, shape 2, population 10, area 11 and density 12.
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

public class Countires_Fragment extends Fragment {


    private Button countryBt;
    private Button shapeBt;
    private Button statesPopulationsBt;
    private Button statesAreaBt;
    private Button statesDensityBt;
    private View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_countries_menu, null, false);

        initButtons();
        // Runs after initButtons, so every field it reads is already set.
        initListener();

        return view;
    }

    private void initButtons() {
        countryBt = (Button) view.findViewById(R.id.menu_countries_country_bt);
        shapeBt = (Button) view.findViewById(R.id.menu_countries_shape_bt);
        statesPopulationsBt = (Button) view.findViewById(R.id.menu_countries_states_population);
        statesAreaBt = (Button) view.findViewById(R.id.menu_countries_states_area);
        statesDensityBt = (Button) view.findViewById(R.id.menu_countries_states_density);
    }


    private void initListener() {

        countryBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startQuiz(1);
            }
        });

        shapeBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startQuiz(2);
            }
        });

        statesPopulationsBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The state statistics quizzes use codes 10 to 12, just after the city statistics
                // codes 7 to 9, in the same order: population, area, density.
                startQuiz(10);
            }
        });

        statesAreaBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startQuiz(11);
            }
        });

        statesDensityBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startQuiz(12);
            }
        });
    }

    /**
     * Identical to the copies in the cities and government menus, so any change to the hand-off,
     * such as a new extra, has to be made in all three.
     */
    private void startQuiz(int quizcontent) {
        Intent quizActivity = new Intent(getActivity(), Quiz_Activity.class);
        quizActivity.putExtra("quizcontent", quizcontent);
        getActivity().startActivity(quizActivity);
    }
}
