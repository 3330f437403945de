/*
 * Gives OrmLite access to the local SQLite file that holds Highscore rows. The framework calls
 * onCreate when the file is first made and onUpgrade when DATABASE_VERSION is higher than the
 * stored version. The upgrade drops the table, losing every saved highscore, and then rebuilds it
 * through onCreate. getHighscoreDao builds the DAO once and reuses it.
 */
package de.talvetix.geographiequiz.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "GQuizGermany.sq";
    /**
     * Raising this number makes the next open run onUpgrade, which wipes the highscore table.
     */
    private static final int DATABASE_VERSION = 1;

    private Dao<Highscore, Integer> highscoreDao = null;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource source) {
        try {

            TableUtils.createTable(connectionSource, Highscore.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource source, int oldVersion, int newVersion) {
        try {

            TableUtils.dropTable(connectionSource, Highscore.class, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        onCreate(database, source);
    }

    public Dao<Highscore, Integer> getHighscoreDao() {

        // A failed lookup leaves the field null, so callers may get null and the next call tries
        // again.
        if (highscoreDao == null) {
            try {
                highscoreDao = getDao(Highscore.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return highscoreDao;
    }

}
