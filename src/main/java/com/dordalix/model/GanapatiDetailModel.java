/*
 * Holds one mandal's stored fields as strings and offers static loaders that read mandals from the
 * local SQLite database. Each loader opens the shared database through DbHelper and asks a
 * GanpatiInfoDao built on it for the rows. The database is closed in a finally block, so it closes
 * on the early return and on an exception alike. Exceptions are printed and not passed to the
 * caller.
 */
package com.dordalix.model;

import android.database.sqlite.SQLiteDatabase;

import com.dordalix.dao.DbHelper;
import com.dordalix.dao.GanpatiInfoDao;

import java.util.ArrayList;

public class GanapatiDetailModel {

	private String id;
	private String GanpatiName;
	private String address;
	/**
	 * Coordinates are kept as text; the map screen parses them and skips a row when either one is
	 * null.
	 */
	private String lati;
	private String longi;
	private String infoMarathi;
    private String imgPath;
    private String infoEnglish;
    private String isFeatured;

    public String getIsFeatured() {
        return isFeatured;
    }

    public void setIsFeatured(String isFeatured) {
        this.isFeatured = isFeatured;
    }

    public String getInfoEnglish() {
        return infoEnglish;
    }

    public void setInfoEnglish(String infoEnglish) {
        this.infoEnglish = infoEnglish;
    }


    public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGanpatiName() {
		return GanpatiName;
	}

	public void setGanpatiName(String ganpatiName) {
		GanpatiName = ganpatiName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLati() {
		return lati;
	}

	public void setLati(String lati) {
		this.lati = lati;
	}

	public String getLongi() {
		return longi;
	}

	public void setLongi(String longi) {
		this.longi = longi;
	}

	public String getInfoMarathi() {
		return infoMarathi;
	}

	public void setInfoMarathi(String infoMarathi) {
		this.infoMarathi = infoMarathi;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

    /**
     * The result depends on the path taken. When the DAO returns a non-null list, that list is
     * returned. When the DAO returns null, null is returned, because the variable was overwritten.
     * When the DAO throws, the initial empty list is returned, because the assignment never
     * happened.
     */
    public static ArrayList<GanapatiDetailModel> getAllFeaturedGanpatiDetails(){
        ArrayList<GanapatiDetailModel> featuredGanpatiList = new ArrayList<>();
        SQLiteDatabase database = DbHelper.sharedDbHelper().openDatabase();

        try{

            GanpatiInfoDao ganpatiInfoDao = new GanpatiInfoDao(database);
            featuredGanpatiList = ganpatiInfoDao.getAllFeaturedMandals();
            if(featuredGanpatiList != null) {
                return featuredGanpatiList;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            DbHelper.sharedDbHelper().closeDatabase();
        }
        return featuredGanpatiList;
    }

    /**
     * Follows the same open, query and close steps as getAllFeaturedGanpatiDetails, with the same
     * three outcomes.
     */
    public static ArrayList<GanapatiDetailModel> getAllFamousGanpatiDetails(){
        ArrayList<GanapatiDetailModel> famousGanpatiList = new ArrayList<>();
        SQLiteDatabase database = DbHelper.sharedDbHelper().openDatabase();

        try{

            GanpatiInfoDao ganpatiInfoDao = new GanpatiInfoDao(database) ;
            famousGanpatiList = ganpatiInfoDao.getAllFamousMandals();
            if(famousGanpatiList != null) {
                return famousGanpatiList;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            DbHelper.sharedDbHelper().closeDatabase();
        }
        return famousGanpatiList;
    }



    /**
     * Returns null both when the DAO returns null and when the query throws.
     */
    public static GanapatiDetailModel getMandalDetail(String id){
        SQLiteDatabase database = DbHelper.sharedDbHelper().openDatabase();
        GanapatiDetailModel ganapatiDetailModel=null;
        try{

            GanpatiInfoDao ganpatiInfoDao = new GanpatiInfoDao(database) ;
            ganapatiDetailModel = ganpatiInfoDao.getMandalDetails(id);
            if(ganapatiDetailModel != null) {
                return ganapatiDetailModel;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            DbHelper.sharedDbHelper().closeDatabase();
        }
        return ganapatiDetailModel;

    }

    /**
     * Feeds the map screen; like the other list loaders, a thrown query yields an empty list.
     */
    public static ArrayList<GanapatiDetailModel> getAllGanpatiDetails(){
        ArrayList<GanapatiDetailModel> allGanpatiList = new ArrayList<>();
        SQLiteDatabase database = DbHelper.sharedDbHelper().openDatabase();

        try{

            GanpatiInfoDao ganpatiInfoDao = new GanpatiInfoDao(database) ;
            allGanpatiList = ganpatiInfoDao.getAllMandals();
            if(allGanpatiList != null) {
                return allGanpatiList;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            DbHelper.sharedDbHelper().closeDatabase();
        }
        return allGanpatiList;
    }
}
