/*
 * Feedback form: the spinner's current entry is kept as the category. The OK button sends the
 * typed text and that category to the ServerConnection service and then closes the host activity.
 * Cancel closes the activity without sending. Empty text is refused with a toast, and the screen
 * stays open.
 */
package de.talvetix.geographiequiz.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import de.talvetix.geographiequiz.R;
import de.talvetix.geographiequiz.server.ServerConnection;

public class Feedback_Fragment extends Fragment implements AdapterView.OnItemSelectedListener {

    Spinner spinner;
    Button cancel;
    Button ok;
    EditText form;
    /**
     * Stays null until the spinner reports a selection through onItemSelected; whatever it holds
     * when OK is pressed is sent unchanged.
     */
    String category;
    String feedback = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceBundle) {

        View view = inflater.inflate(R.layout.fragment_feedback,
                null, false);

        init(view);

        return view;
    }

    // get referenz
    private void init(View view) {

        spinner = (Spinner) view.findViewById(R.id.feedback_spinner);
        cancel = (Button) view.findViewById(R.id.feedback_cancel_bt);
        ok = (Button) view.findViewById(R.id.feedback_ok_bt);
        form = (EditText) view.findViewById(R.id.feedback_form);

        setListener();
    }

    // set listeners
    private void setListener() {
        spinner.setOnItemSelectedListener(this);

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // get edittext string

                feedback = form.getText().toString();

                // Only an exactly empty string is refused; text made only of spaces still passes
                // and is sent.
                if (!feedback.equals("")) {
                    Intent server = new Intent(getActivity(),
                            ServerConnection.class);

                    // Command 1 and the two string extras are all the service receives, so these
                    // key names form its contract.
                    server.putExtra("command", 1);
                    server.putExtra("category", category);
                    server.putExtra("feedback", feedback);

                    // The work is handed to a started service, so the activity can finish right
                    // after this without cancelling the send.
                    getActivity().startService(server);

                    Toast.makeText(getActivity().getApplicationContext(),
                            getActivity().getResources().getString(R.string.feedback_toast),
                            Toast.LENGTH_LONG).show();

                    getActivity().finish();
                }

                else {
                    Toast.makeText(getActivity().getApplicationContext(),
                            getActivity().getResources().getString(R.string.feedback_toast_nomessage),
                            Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // Spinner items are cast to String, so the spinner's adapter must hold strings or this
        // throws ClassCastException.
        category = (String) parent.getItemAtPosition(pos);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

}
