package de.talvetix.geographiequiz.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One stored highscore; DatabaseManager sorts by the "points" column.
 */
@DatabaseTable
public class Highscore {

	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField
	private String name;
	@DatabaseField
	private double points;
	@DatabaseField
	private String category;

	// ORMLite builds rows through this constructor.
	Highscore() {
	}

	public Highscore(String name, double points, String category) {
		this.name = name;
		this.points = points;
		this.category = category;
	}

	public String getName() {
		return name;
	}

	public double getPoints() {
		return points;
	}

	public String getCategory() {
		return category;
	}
}
