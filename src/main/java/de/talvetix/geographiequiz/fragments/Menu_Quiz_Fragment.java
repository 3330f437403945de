/*
 * Empty Fragment subclass that adds no view or behaviour to the support Fragment base class.
 */
package de.talvetix.geographiequiz.fragments;

import android.support.v4.app.Fragment;

public class Menu_Quiz_Fragment extends Fragment {

}
