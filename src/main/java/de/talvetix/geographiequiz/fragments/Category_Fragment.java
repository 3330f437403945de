/*
 * Main category menu: it inflates its layout, looks up six buttons and then wires each one. The
 * four category buttons and the highscore button each start their own activity from the host
 * activity. The feedback button opens the app's store page in whatever app handles that web link.
 * initButtons fills the button fields and initListener reads them, so the two must run in that
 * order.
 */
package de.talvetix.geographiequiz.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import de.talvetix.geographiequiz.Cities_Activity;
import de.talvetix.geographiequiz.Countries_Activity;
import de.talvetix.geographiequiz.Geographie_Activity;
import de.talvetix.geographiequiz.Government_Activity;
import de.talvetix.geographiequiz.Highscore_Activity;
import de.talvetix.geographiequiz.R;

public class Category_Fragment extends Fragment {


    private View view;
    private Button cities;
    private Button countries;
    private Button government;
    private Button geographie;
    private Button highscore;
    private Button feedback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // With a null parent, the layout parameters declared on the layout's root are not resolved
        // against a container; the framework attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_category_menu, null, false);

        initButtons();
        // Must follow initButtons; if it ran earlier, each button field would still be null and
        // setOnClickListener would throw.
        initListener();

        return view;
    }

    private void initButtons() {

        cities = (Button) view.findViewById(R.id.kategorie_stadte);
        countries = (Button) view.findViewById(R.id.kategorie_bundeslaender);
        government = (Button) view.findViewById(R.id.kategorie_regierung);
        geographie = (Button) view.findViewById(R.id.kategorie_geographie);
        highscore = (Button) view.findViewById(R.id.menu_highscore_bt);
        feedback = (Button) view.findViewById(R.id.menu_feedback_bt);
    }


    private void initListener() {

        cities.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Cities_Activity.class);
                getActivity().startActivity(intent);
            }
        });

        countries.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Countries_Activity.class);
                getActivity().startActivity(intent);
            }
        });

        government.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Government_Activity.class);
                getActivity().startActivity(intent);
            }
        });

        geographie.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Geographie_Activity.class);
                getActivity().startActivity(intent);

            }
        });

        highscore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Highscore_Activity.class);
                getActivity().startActivity(intent);
            }
        });

        feedback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The store page is looked up by this id, so it has to equal the application's
                // published package name.
                final String appPackageName = "de.talvetix.geographiequiz";

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://play.google.com/store/apps/details?id="
                                + appPackageName));
                // NO_HISTORY keeps the store page off the back stack once the user leaves it, and
                // CLEAR_WHEN_TASK_RESET removes it if the task is reset from the launcher.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                // Unlike the other listeners, this calls the fragment's own startActivity, which
                // goes through the host activity. If no installed app can handle the link,
                // ActivityNotFoundException is thrown and is not caught here.
                startActivity(intent);
            }
        });

    }
}
