/*
 * Holds one row of mandal images: four small and four large image paths, plus its own id and a
 * ganpatiId, with plain accessors. getMandaImageModel opens the shared database through DbHelper
 * and reads the row for the given id with a MandalImagesInfoDao. It closes the database in a
 * finally block whether the read returns or throws.
 */
package com.dordalix.model;

import android.database.sqlite.SQLiteDatabase;

import com.dordalix.dao.DbHelper;
import com.dordalix.dao.MandalImagesInfoDao;

public class MandalImagesModel {
    private String id;
    private String ganpatiId;
    private String smallImagePathOne;
    private String smallImagePathTwo;
    private String smallImagePathThree;
    private String smallImagePathFour;
    private String largeImagePathOne;
    private String largeImagePathTwo;
    private String largeImagePathThree;
    private String largeImagePathFour;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGanpatiId() {
        return ganpatiId;
    }

    public void setGanpatiId(String ganpatiId) {
        this.ganpatiId = ganpatiId;
    }

    public String getSmallImagePathOne() {
        return smallImagePathOne;
    }

    public void setSmallImagePathOne(String smallImagePathOne) {
        this.smallImagePathOne = smallImagePathOne;
    }

    public String getSmallImagePathTwo() {
        return smallImagePathTwo;
    }

    public void setSmallImagePathTwo(String smallImagePathTwo) {
        this.smallImagePathTwo = smallImagePathTwo;
    }

    public String getSmallImagePathThree() {
        return smallImagePathThree;
    }

    public void setSmallImagePathThree(String smallImagePathThree) {
        this.smallImagePathThree = smallImagePathThree;
    }

    public String getSmallImagePathFour() {
        return smallImagePathFour;
    }

    public void setSmallImagePathFour(String smallImagePathFour) {
        this.smallImagePathFour = smallImagePathFour;
    }

    public String getLargeImagePathOne() {
        return largeImagePathOne;
    }

    public void setLargeImagePathOne(String largeImagePathOne) {
        this.largeImagePathOne = largeImagePathOne;
    }

    public String getLargeImagePathTwo() {
        return largeImagePathTwo;
    }

    public void setLargeImagePathTwo(String largeImagePathTwo) {
        this.largeImagePathTwo = largeImagePathTwo;
    }

    public String getLargeImagePathThree() {
        return largeImagePathThree;
    }

    public void setLargeImagePathThree(String largeImagePathThree) {
        this.largeImagePathThree = largeImagePathThree;
    }

    public String getLargeImagePathFour() {
        return largeImagePathFour;
    }

    public void setLargeImagePathFour(String largeImagePathFour) {
        this.largeImagePathFour = largeImagePathFour;
    }

    /**
     * Returns null when the DAO returns null and also when the read throws, since
     * mandalImagesModel keeps its initial null; callers must check for null before using the
     * result.
     */
    public static MandalImagesModel getMandaImageModel(String id){
        SQLiteDatabase database = DbHelper.sharedDbHelper().openDatabase();
        MandalImagesModel mandalImagesModel=null;
        try{

            MandalImagesInfoDao mandalImagesInfoDao = new MandalImagesInfoDao(database) ;
            mandalImagesModel = mandalImagesInfoDao.getMandalImageDetails(id);
            // The early return still runs the finally block, so the database is closed before the
            // model reaches the caller.
            if(mandalImagesModel != null) {
                return mandalImagesModel;
            }

        } catch (Exception e) {
            // The exception is only printed, so the caller cannot tell a failed read from a
            // missing row.
            e.printStackTrace();
        }finally {
            DbHelper.sharedDbHelper().closeDatabase();
        }
        return mandalImagesModel;

    }
}
