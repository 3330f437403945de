/*
 * Cities submenu: each of its four buttons starts Quiz_Activity with a different integer under the
 * extra key quizcontent. Capitals send 0, population 7, area 8 and density 9. These codes share
 * one numbering with the other submenus, so a new quiz needs a code that no other button already
 * uses.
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

public class Cities_Fragment extends Fragment {

    private Button capitalsBt;
    private Button cityPopulationsBt;
    private Button cityAreaBt;
    private Button cityDensityBt;
    private View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_cities_menu, null, false);

        initButtons();
        // Depends on initButtons having already filled the button fields.
        initListener();

        return view;
    }

    private void initButtons() {
        capitalsBt = (Button) view.findViewById(R.id.menu_cities_capitalcity_bt);
        cityPopulationsBt = (Button) view.findViewById(R.id.menu_cities_city_population);
        cityAreaBt = (Button) view.findViewById(R.id.menu_cities_city_area);
        cityDensityBt = (Button) view.findViewById(R.id.menu_cities_city_density);
    }

    private void initListener() {

        capitalsBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startQuiz(0);
            }
        });

        cityPopulationsBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Codes 7, 8 and 9 come after the government codes 3 to 6 and before the state
                // codes 10 to 12 used by the countries menu.
                startQuiz(7);
            }
        });

        cityAreaBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startQuiz(8);
            }
        });

        cityDensityBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startQuiz(9);
            }
        });
    }

    /**
     * The key quizcontent is the contract with Quiz_Activity, so renaming it here alone breaks the
     * hand-off.
     */
    private void startQuiz(int quizcontent) {
        Intent quizActivity = new Intent(getActivity(), Quiz_Activity.class);
        quizActivity.putExtra("quizcontent", quizcontent);
        getActivity().startActivity(quizActivity);
    }
}
