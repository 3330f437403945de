/*
 * Single access point for highscore storage. init must be called once with a Context before
 * getInstance returns anything but null, and every query goes through the one DatabaseHelper it
 * owns. Each method catches SQLException and prints it, so a failed read returns null instead of a
 * list and a failed insert is silent.
 */
package de.talvetix.geographiequiz.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class DatabaseManager {

    static private DatabaseManager instance;

    static public void init(Context ctx) {
        // Later calls are ignored, so the helper keeps the first Context it was given.
        if (instance == null) {
            instance = new DatabaseManager(ctx);
        }
    }

    static public DatabaseManager getInstance() {
        return instance;
    }

    private DatabaseHelper helper;

    private DatabaseManager(Context ctx) {
        helper = new DatabaseHelper(ctx);
    }

    private DatabaseHelper getHelper() {
        return helper;
    }

    public List<Highscore> getAllHighscores() {
        List<Highscore> highscores = null;
        try {
            highscores = getHelper().getHighscoreDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return highscores;
    }


    public void addHighscore(Highscore h) {
        try {
            getHelper().getHighscoreDao().create(h);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns all rows sorted by the points column in descending order; for example, scores 40, 90
     * and 15 come back as 90, 40, 15.
     */
    public List<Highscore> getHighscore() {
        List<Highscore> list = null;
        try {
            Dao<Highscore, Integer> dao = getHelper().getHighscoreDao();

            QueryBuilder<Highscore, Integer> queryBuilder = dao.queryBuilder();

            // highest points first
            queryBuilder.orderBy("points", false);
            // now we can query
            list = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }
}
