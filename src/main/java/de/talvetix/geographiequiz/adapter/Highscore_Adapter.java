/*
 * Feeds a ListView with stored highscores. The constructor opens the database and reads the list
 * from getHighscore once; getCount and getItem index that list, and getView fills one row per
 * entry with name, points and category.
 */
package de.talvetix.geographiequiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.talvetix.geographiequiz.R;
import de.talvetix.geographiequiz.database.DatabaseManager;
import de.talvetix.geographiequiz.database.Highscore;

import java.util.List;

/**
 * Rows of the highscore list, best first, each showing name, score and category.
 */
public class Highscore_Adapter extends BaseAdapter {

	private Context context;
	/**
	 * Read only in the constructor, so scores stored afterwards need a new adapter.
	 */
	private List<Highscore> highscores;

	public Highscore_Adapter(Context context) {
		this.context = context;
		// Nothing may have opened the database yet when the list is first shown.
		DatabaseManager.init(context);
		highscores = DatabaseManager.getInstance().getHighscore();
	}

	@Override
	public int getCount() {
		return highscores.size();
	}

	@Override
	public Object getItem(int position) {
		return highscores.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are list positions, not database ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(context).inflate(R.layout.highscore_list_item, parent, false);

		Highscore highscore = highscores.get(position);
		((TextView) row.findViewById(R.id.hs_name_tv)).setText(highscore.getName());
		((TextView) row.findViewById(R.id.hs_score_tv)).setText(highscore.getPoints() + "");
		((TextView) row.findViewById(R.id.hs_category_tv)).setText(highscore.getCategory());
		return row;
	}
}
