/*
 * Stores the list of newspaper sites in one SQLite table and exposes it both as a ContentProvider
 * and as a directly opened adapter whose instance methods share the database field. DatabaseHelper
 * creates the table and seeds it from a built-in list. On upgrade it rebuilds the app-supplied
 * rows, carrying over their counters, positions and flags, and leaves user-added rows in place.
 * Each row keeps a position in newspaper_order, and moves, deletes and inserts shift the positions
 * of neighbouring rows by one. Deletion removes user rows but only flags app rows, which the list
 * queries then hide. Imports go through the provider's insert and update, where an action entry in
 * the ContentValues picks the kind of update.
 */
package com.fenvonex.belgiumnewspapers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Build;
import android.provider.BaseColumns;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

@SuppressLint({ "ParserError", "ParserError" })
public class NewspapersDbAdapter extends ContentProvider
{

	// Base URI of the provider. databaseUri appends the database file name; changes are announced
	// on it, and importNewspapers sends its inserts and updates to it.
	public static final Uri contentUri = Uri.parse("content://com.fenvonex.belgiumnewspapers.NewspaperProvider");
	public static final Uri databaseUri = Uri.withAppendedPath(contentUri, "newspapersdata.db");

	private static final UriMatcher uriMatcher;
	static
	{
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.fenvonex.belgiumnewspapers.NewspaperProvider", "newspapersdata.db", 1);
		uriMatcher.addURI("com.fenvonex.belgiumnewspapers.NewspaperProvider", "newspapersdata.db", 2);
		uriMatcher.addURI("com.fenvonex.belgiumnewspapers.NewspaperProvider", "newspapersdata.db", 3);
	}

	// Set only by the Context constructor and read only by open(); the provider methods use
	// getContext() instead.
	private Context context;

	private DatabaseHelper dbHelper;
	// Shared by all instance methods. open() sets it for adapter use, and the provider's delete,
	// insert, query and update reassign it from dbHelper, so it must be set by one of these before
	// any other method runs.
	private SQLiteDatabase database;

	// Projection for the list queries; it leaves out newspaper_addedby and newspaper_is_deleted,
	// so cursors built with it cannot read those columns.
	public static final String[] columnNames = new String[] { "_id", "newspaper_key", "newspaper_name", "newspaper_url", "newspaper_web_url",
			"newspaper_type", "counter", "newspaper_is_favorite", "newspaper_order" };

	// For direct use: the context is kept until open() builds the helper from it.
	public NewspapersDbAdapter(Context context)
	{
		this.context = context;
	}

	// Highest position in use, counting rows flagged as deleted because no filter is applied; the
	// move, reorder and gap methods use it to detect the last place.
	private int getMaxOrder()
	{
		SQLiteStatement mStatement = database.compileStatement("SELECT max(newspaper_order) FROM " + "newspapers");
		return toInt(mStatement.simpleQueryForLong());
	}

	// Narrows a long to int and throws instead of wrapping: 2147483648 casts to -2147483648, which
	// differs from the input, so it is rejected.
	public static int toInt(long value)
	{
		int i = (int) value;
		if (i != value)
		{
			throw new IllegalArgumentException(value + " cannot be cast to int without changing its value.");
		}
		return i;
	}

	// Swaps a newspaper with its neighbour. inc_dec 1 moves up when pos_to_be_updated is above 1,
	// inc_dec 2 moves down when it is below the largest position, and any other case changes
	// nothing. The neighbour is renumbered first by position, then the moved row by key. For a
	// move up from 3, the row at 2 becomes 3, briefly sharing 3 with the moved row, and the key
	// update then sets the moved row to 2. Running the position update second would also catch the
	// already moved row.
	public void moveNewspaper(String newspaper_key, int pos_to_be_updated, int inc_dec)
	{
		int max_order = getMaxOrder();
		String key = escape(newspaper_key);
		int pos_to_be_moved;

		if (inc_dec == 1 && pos_to_be_updated > 1) // Move up
		{
			pos_to_be_moved = pos_to_be_updated - 1;
			database.execSQL("UPDATE newspapers SET newspaper_order=" + pos_to_be_updated + " WHERE newspaper_order=" + pos_to_be_moved + " ");
			database.execSQL("UPDATE newspapers SET newspaper_order=" + pos_to_be_moved + " WHERE " + NewspaperColumns.KEY + "=? ",
					new Object[] { key });
		}
		else if (inc_dec == 2 && pos_to_be_updated < max_order) // Move down
		{
			pos_to_be_moved = pos_to_be_updated + 1;

			database.execSQL("UPDATE newspapers SET newspaper_order=" + pos_to_be_updated + " WHERE newspaper_order=" + pos_to_be_moved + " ");
			database.execSQL("UPDATE newspapers SET newspaper_order=" + pos_to_be_moved + " WHERE " + NewspaperColumns.KEY + "=? ",
					new Object[] { key });
		}

	}

	// Moves the row at position from to position to and shifts the rows in between. It returns
	// false as soon as a statement touches no row, which also skips the change notification. Each
	// branch first opens a slot, moves the row into it, then closes the hole it left. A non-null
	// context is used only to notify observers of databaseUri.
	public boolean reorderNewspapers(Context context, int from, int to)
	{
		int max_order = getMaxOrder();
		if (from > to) // Moved up
		{
			// Move up, for example from 5 to 2: every position from 2 on gains one, so 2,3,4,5,6
			// become 3,4,5,6,7, and the moving row now sits at from+1 = 6.
			SQLiteStatement stmnt = database.compileStatement("UPDATE newspapers SET newspaper_order=" + "(newspaper_order+1)" + " WHERE "
					+ "newspaper_order" + ">=" + to);
			int rowsAffected = stmnt.executeUpdateDelete();
			if (rowsAffected < 1)
				return false;

			// Puts the row that is now at 6 into the freed slot 2.
			stmnt = database.compileStatement("UPDATE newspapers SET newspaper_order=" + to + " WHERE " + "newspaper_order" + "="
					+ (from + 1) + " ");
			rowsAffected = stmnt.executeUpdateDelete();
			if (rowsAffected < 1)
				return false;

			// Closes the hole at 6: old 7 returns to 6, old 2..4 stay at 3..5, and the moved row
			// is at 2.
			stmnt = database.compileStatement("UPDATE newspapers SET newspaper_order=newspaper_order-1 WHERE " + "newspaper_order"
					+ ">=" + (from + 1));
			rowsAffected = stmnt.executeUpdateDelete();
			// Nothing follows a paper moved up from the last place.
			if (rowsAffected < 1 && from < max_order)
				return false;
		}
		else // Moved down
		{
			// Move down to the last place, for example from 2 to 5 with 5 the largest. The row
			// first goes to 6, past every other row. Then every position from 2 on loses one, so
			// 3..5 become 2..4 and the moved row lands on 5.
			if (max_order == to) // It's moved to last row.
			{
				SQLiteStatement stmnt = database.compileStatement("UPDATE newspapers SET newspaper_order=" + (to + 1) + " WHERE "
						+ "newspaper_order" + "=" + from);
				int rowsAffected = stmnt.executeUpdateDelete();
				if (rowsAffected < 1)
					return false;

				stmnt = database.compileStatement("UPDATE newspapers SET newspaper_order=newspaper_order-1 WHERE " + "newspaper_order"
						+ ">=" + from + " ");
				rowsAffected = stmnt.executeUpdateDelete();
				if (rowsAffected < 1)
					return false;

			}
			else
			{
				// Move down inside the list, for example from 2 to 4 with 6 the largest: positions
				// above 4 gain one, so 5 and 6 become 6 and 7, freeing 5.
				SQLiteStatement stmnt = database.compileStatement("UPDATE newspapers SET newspaper_order=newspaper_order+1 WHERE "
						+ "newspaper_order" + ">" + to);
				int rowsAffected = stmnt.executeUpdateDelete();
				if (rowsAffected < 1)
					return false;

				// The moving row takes the freed slot to+1, here 5.
				stmnt = database.compileStatement("UPDATE newspapers SET newspaper_order=" + (to + 1) + " WHERE " + "newspaper_order" + "="
						+ from + " ");
				rowsAffected = stmnt.executeUpdateDelete();
				if (rowsAffected < 1)
					return false;

				// Every position from 2 on loses one, so 3,4,5,6,7 become 2,3,4,5,6 and the moved
				// row ends at 4 as requested.
				stmnt = database.compileStatement("UPDATE newspapers SET newspaper_order=newspaper_order-1 WHERE " + "newspaper_order"
						+ ">=" + from);
				rowsAffected = stmnt.executeUpdateDelete();
				if (rowsAffected < 1)
					return false;
			}
		}

		if (context != null)
		{
			context.getContentResolver().notifyChange(databaseUri, null);
		}

		return true;
	}

	// Sum of all usage counters, deleted rows included; the long is cast without the range check
	// toInt applies.
	public int getTotalCount()
	{
		SQLiteStatement mStatement = database.compileStatement("select sum(counter) from newspapers");
		return (int) mStatement.simpleQueryForLong();
	}

	// User-added rows are removed, while app rows are only flagged, and onUpgrade carries that
	// flag over. closeOrderGap looks the row up by key, so it must run before the delete. A
	// flagged app row keeps its old position value, which the next row then shares, but the list
	// queries filter the flagged row out.
	public void deleteNewspaper(String key)
	{
		key = escape(key);
		String where = "newspaper_key=? ";

		if (isAddedByUser(key))
		{
			closeOrderGap(key);
			database.delete("newspapers", where, new String[] { key });
		}
		else
		{
			database.execSQL("UPDATE newspapers SET newspaper_is_deleted=1 WHERE " + where, new Object[] { key });
			closeOrderGap(key);

		}
	}

	// The three favorites queries differ only in sort order. They sort by name ignoring case, by
	// counter descending with name as tie-break, or by stored position.
	public Cursor getFavoritesByName()
	{
		return database.query("newspapers", NewspapersDbAdapter.columnNames, "newspaper_is_favorite=? AND newspaper_is_deleted!=?",
				new String[] { "1", "1" }, null, null, "newspaper_name COLLATE NOCASE");
	}

	public Cursor getFavoritesByUsage()
	{
		return database.query("newspapers", NewspapersDbAdapter.columnNames, "newspaper_is_favorite=? AND newspaper_is_deleted!=?",
				new String[] { "1", "1" }, null, null, "counter DESC, newspaper_name");
	}

	public Cursor getFavoritesByOrder()
	{
		return database.query("newspapers", NewspapersDbAdapter.columnNames, "newspaper_is_favorite=? AND newspaper_is_deleted!=?",
				new String[] { "1", "1" }, null, null, "newspaper_order COLLATE NOCASE");
	}

	// Same three sort orders as the favorites queries, applied to every row not flagged as
	// deleted.
	public Cursor getAllByName()
	{
		return database.query("newspapers", NewspapersDbAdapter.columnNames, "newspaper_is_deleted!=?", new String[] { "1" }, null, null,
				"newspaper_name COLLATE NOCASE");
	}

	public Cursor getAllByUsage()
	{
		return database.query("newspapers", NewspapersDbAdapter.columnNames, "newspaper_is_deleted!=?", new String[] { "1" }, null, null,
				"counter DESC, newspaper_name");
	}

	public Cursor getAllByOrder()
	{
		return database.query("newspapers", NewspapersDbAdapter.columnNames, "newspaper_is_deleted!=?", new String[] { "1" }, null, null,
				"newspaper_order COLLATE NOCASE");
	}

	// Picks the query from type and the static Newspaper.orderBy: "az" sorts by name, "usage" by
	// counter, and any other value by stored position. "all" and "favorites" reuse the fixed
	// queries above. Any other type is matched against newspaper_type, with the name as a
	// secondary sort in each ordering. A null type throws on the first equals call.
	public Cursor getNewspapersByType(String type)
	{
		Log.d("GAZETELER_DEBUG", "fetchAllNewspapersWithType: " + type);
		String newspaper_type = type;

		if (newspaper_type.equals("all"))
		{
			if (Newspaper.orderBy.equals("az"))
				return getAllByName();
			else if (Newspaper.orderBy.equals("usage"))
				return getAllByUsage();
			else
				// Default: custom order
				return getAllByOrder();
		}
		else if (newspaper_type.equals("favorites"))
		{

			if (Newspaper.orderBy.equals("az"))
				return getFavoritesByName();
			else if (Newspaper.orderBy.equals("usage"))
				return getFavoritesByUsage();
			else
				// Default: custom order
				return getFavoritesByOrder();
		}
		else
		{
			String orderby = "";

			if (Newspaper.orderBy.equals("az"))
				orderby = "newspaper_name COLLATE NOCASE";
			else if (Newspaper.orderBy.equals("usage"))
				orderby = "counter DESC, newspaper_name COLLATE NOCASE";
			else
				// Default: custom order
				orderby = "newspaper_order, newspaper_name COLLATE NOCASE";

			return database.query("newspapers", NewspapersDbAdapter.columnNames, "newspaper_is_deleted!=? AND newspaper_type=?",
					new String[] { "1", type }, null, null, orderby);
		}
	}

	// Counts one more use of the newspaper; this counter drives the usage sorts and getTotalCount.
	public final void incrementCounter(String newspaper_key)
	{
		newspaper_key = escape(newspaper_key);
		database.execSQL("UPDATE newspapers SET counter=counter+1 WHERE " + NewspaperColumns.KEY + "=? ", new Object[] { newspaper_key });
	}

	// Expects a row for key: with none, moveToFirst fails and reading the column from the empty
	// cursor throws. Only the value "user" counts as user-added; rows seeded by DatabaseHelper
	// carry "app".
	public boolean isAddedByUser(String key)
	{
		Cursor mCursor = database.query("newspapers", new String[] { NewspaperColumns.KEY, NewspaperColumns.ADDEDBY }, "newspaper_key=?",
				new String[] { key }, null, null, null);
		mCursor.moveToFirst();
		String addedby = mCursor.getString(mCursor.getColumnIndex(NewspaperColumns.ADDEDBY));
		mCursor.close();
		if (addedby.equals("user"))
			return true;
		else
			return false;
	}

	// Counts favorite rows without the deleted filter, so a favorite that is flagged as deleted
	// still makes this return true.
	public boolean hasFavorites()
	{
		Cursor mCursor = database.query("newspapers", new String[] { NewspaperColumns.KEY }, "newspaper_is_favorite = 1", null, null, null,
				null);
		int count = mCursor.getCount();
		mCursor.close();
		if (count >= 1)
			return true;
		else
			return false;
	}

	// True only when the key exists and its deleted flag is 1. A missing key also gives false, so
	// importNewspapers pairs this with exists().
	public boolean isDeleted(String key)
	{
		Cursor mCursor = database.query("newspapers", new String[] { NewspaperColumns.KEY, NewspaperColumns.NAME },
				NewspaperColumns.KEY + "=? AND " + NewspaperColumns.IS_DELETED + "=?", new String[] { key, "1" }, null, null, null);
		int count = mCursor.getCount();
		mCursor.close();
		if (count > 0)
			return true;
		else
			return false;
	}

	// True when the key exists with the favorite flag 1, whether or not the row is flagged as
	// deleted.
	public boolean isFavorite(String key)
	{
		Cursor mCursor = database.query("newspapers", new String[] { NewspaperColumns.KEY, NewspaperColumns.NAME },
				NewspaperColumns.KEY + "=? AND " + NewspaperColumns.IS_FAVORITE + "=?", new String[] { key, "1" }, null, null, null);
		int count = mCursor.getCount();
		mCursor.close();
		return count > 0;
	}

	// Matches flagged rows too, so a deleted app newspaper still exists here.
	public boolean exists(String newspaper_key)
	{
		Cursor mCursor = database.query("newspapers", new String[] { NewspaperColumns.KEY, NewspaperColumns.NAME },
				NewspaperColumns.KEY + "=?", new String[] { newspaper_key }, null, null, null);
		int count = mCursor.getCount();
		mCursor.close();
		if (count > 0)
			return true;
		else
			return false;
	}

	// Must run before the adapter's own methods, since they read the database field set here.
	// getWritableDatabase runs DatabaseHelper.onCreate for a new file and onUpgrade for an older
	// one.
	public NewspapersDbAdapter open()
	{
		dbHelper = new DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public String escape(String text)
	{
		return text.replace("'", "'");
	}

	// Writes 1 or 0 into newspaper_is_favorite for the key; the flag is built into the SQL text
	// while the key is bound.
	public final void setFavorite(String newspaper_key, boolean favorite)
	{
		newspaper_key = escape(newspaper_key);
		String query = "UPDATE newspapers SET newspaper_is_favorite=";

		if (favorite)
			query += "1 WHERE newspaper_key=? ";
		else
			query += "0 WHERE newspaper_key=? ";

		database.execSQL(query, new Object[] { newspaper_key });

	}

	// Moves the newspapers ordered after the given one up by one position.
	public void closeOrderGap(String key)
	{
		// Reads the row's own position; simpleQueryForLong throws if the key has no row. When it
		// is the largest position, nothing follows and nothing shifts. Otherwise, for a row at 3
		// with 7 the largest, positions 4..7 become 3..6.
		int max_order = getMaxOrder();
		SQLiteStatement mStatement = database.compileStatement("SELECT newspaper_order FROM newspapers WHERE newspaper_key=?");
		mStatement.bindString(1, key);
		long order = mStatement.simpleQueryForLong();
		if (order < max_order)
		{
			database.execSQL("UPDATE newspapers SET newspaper_order=newspaper_order-1 WHERE newspaper_order>" + order + " ");
		}
	}

	// Owns the database file. It creates and seeds the table, migrates older files, and offers the
	// renumbering and shifting helpers that the provider methods call with the database they hold.
	private static class DatabaseHelper extends SQLiteOpenHelper
	{

		private static final String DATABASE_NAME = "newspapersdata.db";

		/**
		 * Raising this value makes SQLiteOpenHelper call onUpgrade on the next open, which
		 * rebuilds the app rows from defaultNewspapers.
		 */
		private static final int DATABASE_VERSION = 69;

		/**
		 * Built-in newspapers. Each row holds key, display name, URL, web URL and type, in the
		 * order bulkInsert reads them. The key is the identity that carries a row's counter,
		 * position and flags across upgrades.
		 */
		public final String[][] defaultNewspapers = new String[][] {

				{ "ssurs", "7sur7", "https://www.7sur7.be", "https://www.7sur7.be", "news" },
				{ "androidworld", "Androidworld", "https://androidworld.nl", "https://androidworld.nl", "tech" },
				{ "apache", "Apache", "https://www.apache.be", "https://www.apache.be", "news" },
				{ "beursduivel", "Beursduivel", "https://www.beursduivel.be", "https://www.beursduivel.be", "news" },
				{ "bruzz", "Bruzz", "https://www.bruzz.be", "https://www.bruzz.be", "news" },
				{ "businessam", "Business AM", "https://www.businessam.be", "https://www.businessam.be", "news" },
				{ "cathobel", "Cathobel", "https://www.cathobel.be", "https://www.cathobel.be", "news" }, 
				{ "clint", "Clint", "https://www.clint.be", "https://www.clint.be/", "news" }, 
				{ "demorgen", "De Morgen", "https://www.demorgen.be", "https://www.demorgen.be", "news" }, 
				{ "standaard", "De Standaard", "https://www.standaard.be", "https://www.standaard.be", "news" }, 
				{ "tijd", "De Tijd", "https://www.tijd.be", "https://www.tijd.be", "news" },
				{ "dewereldmorgen", "De Wereld Morgen", "https://www.dewereldmorgen.be", "https://www.dewereldmorgen.be", "news" }, 
				{ "doorbraak", "Doorbraak", "https://doorbraak.be", "https://doorbraak.be", "news" },
				{ "euractiv", "Euractiv", "https://www.euractiv.com", "https://www.euractiv.com", "news" },  
				{ "express", "Express", "https://nl.express.live", "https://nl.express.live", "news" },
				{ "gameforge", "Gameforge", "https://gameforge.com/nl_NL/home", "https://gameforge.com/nl_NL/home", "tech" }, 
				{ "gva", "Gazet van Antwerpen", "https://www.gva.be", "https://www.gva.be", "news" }, 
				{ "gnews", "Google Nieuws", "https://news.google.be", "https://news.google.be", "news" }, 
				{ "grenzecho", "Grenz-Echo", "https://www.grenzecho.net", "https://www.grenzecho.net", "news" }, 
				{ "hbvl", "Het Belang van Limburg", "https://www.hbvl.be", "https://www.hbvl.be", "news" },
				{ "hln", "Het Laatste Nieuws", "https://www.hln.be", "https://www.hln.be", "news" },
				{ "nieuwsblad", "Het Nieuwsblad", "https://www.nieuwsblad.be", "https://www.nieuwsblad.be", "news" }, 
				{ "knack", "Knack", "https://www.knack.be", "https://www.knack.be", "news" }, 
				{ "kwbe", "Krant van West-Vlaanderen", "https://www.kw.be", "https://www.kw.be", "news" },
				{ "lavenir", "L'Avenir", "https://www.lavenir.net", "https://www.lavenir.net", "news" }, 
				{ "lecho", "L'Echo", "https://www.lecho.be", "https://www.lecho.be", "news" }, 
				{ "dhnet", "La Derni\u00e8re Heure", "https://www.dhnet.be", "https://www.dhnet.be", "news" }, 
				{ "lalibre", "La Libre Belgique", "https://www.lalibre.be", "https://www.lalibre.be", "news" }, 
				{ "lameuse", "La Meuse", "https://www.lameuse.be", "https://www.lameuse.be", "news" },
				{ "lanouvellegazette", "La Nouvelle Gazette", "https://www.lanouvellegazette.be", "https://www.lanouvellegazette.be", "news" },
				{ "lesoir", "Le Soir", "https://www.lesoir.be", "https://www.lesoir.be", "news" }, 
				{ "levif", "Le Vif", "https://www.levif.be", "https://www.levif.be", "news" },
				{ "meteo", "Meteo", "https://www.meteo.be", "https://www.meteo.be", "news" },
				{ "metrotimefr", "Metro Fr", "https://fr.metrotime.be", "https://fr.metrotime.be", "news" },
				{ "metrotimenl", "Metro Nl", "https://nl.metrotime.be", "https://nl.metrotime.be", "news" },
				{ "newsmonkey", "Newsmonkey", "https://newsmonkey.be", "https://newsmonkey.be", "news" }, 
				{ "ostbelgiendirekt", "Ostbelgien Direkt", "https://ostbelgiendirekt.be", "https://ostbelgiendirekt.be", "news" },
				{ "palnws", "Pal", "https://pal.be", "https://pal.be", "news" }, 
				{ "persinfo", "Persinfo", "https://www.persinfo.org", "https://www.persinfo.org", "news" }, 
				{ "politicoeurope", "Politico Europe", "https://www.politico.eu", "https://www.politico.eu", "news" },  
				{ "rtbf", "RTBF", "https://www.rtbf.be", "https://www.rtbf.be", "news" }, 
				{ "rtlbe", "RTL.be", "https://www.rtl.be", "https://www.rtl.be", "news" }, 
				{ "sporza", "Sporza", "https://www.sporza.be", "https://www.sporza.be", "sport" }, 
				{ "sudpresse", "Sud Presse", "https://www.sudinfo.be", "https://www.sudinfo.be", "news" }, 
				{ "tvlimburg", "TV Limburg", "https://www.tvl.be", "https://www.tvl.be", "news" }, 
				{ "techpulse", "TechPulse", "https://www.techpulse.be", "https://www.techpulse.be", "tech" }, 
				{ "brusselstimes", "The Brussels Times", "https://www.brusselstimes.com", "https://www.brusselstimes.com", "news" },
				{ "trends", "Trends", "https://trends.knack.be", "https://trends.knack.be", "news" }, 
				{ "trivano", "Trivano", "https://www.trivano.com", "https://www.trivano.com", "news" }, 
				{ "tweakers", "Tweakers", "https://tweakers.net", "https://tweakers.net", "tech" }, 
				{ "t\u00e9l\u00e9mb", "T\u00e9l\u00e9 MB", "https://www.telemb.be", "https://www.telemb.be", "news" }, 
				{ "vkmag", "VKMag", "https://www.vkmag.com", "https://www.vkmag.com", "news" },
				{ "deredactie", "VRT NWS", "https://www.vrt.be/vrtnws/nl/", "https://www.vrt.be/vrtnws/nl/", "news" },
				{ "voetbal24", "Voetbal24", "https://www.voetbal24.be", "https://www.voetbal24.be", "sport" }, 
				{ "voetbalnieuws", "VoetbalNieuws", "https://www.voetbalnieuws.be", "https://www.voetbalnieuws.be", "sport" }, 
				{ "voetbalprimeur", "VoetbalPrimeur", "https://www.voetbalprimeur.be", "https://www.voetbalprimeur.be", "sport" },
				{ "voetbalkrant", "Voetbalkrant", "https://www.voetbalkrant.com", "https://www.voetbalkrant.com", "sport" }, 
				{ "walfoot", "Walfoot", "https://www.walfoot.be", "https://www.walfoot.be", "sport" }, 
				{ "weekend", "Weekend", "https://weekend.knack.be", "https://weekend.knack.be", "news"}, 
				{ "zdnet", "ZDNet", "https://www.zdnet.com", "https://www.zdnet.com", "tech" }, 
				{ "zita", "Zita", "https://www.zita.be", "https://www.zita.be", "news" } 

		};

		DatabaseHelper(Context context)
		{

			super(context, DATABASE_NAME, null, DATABASE_VERSION);

		}

		/**
		 * Inserts one row with every column given explicitly and returns the new row id, or -1
		 * when SQLiteDatabase.insert fails. It is static, so it needs no helper instance.
		 */
		public static long insertNewspaper(SQLiteDatabase db, 
										   String newspaper_key, 
										   String newspaper_name, 
										   String newspaper_url, 
										   String newspaper_web_url,
										   String newspaper_type, 
										   String newspaper_addedby, 
										   int counter, 
										   int newspaper_order, 
										   int newspaper_is_favorite, 
										   int newspaper_is_deleted)
		{
			newspaper_key = escape(newspaper_key);
			ContentValues initialValues = new ContentValues();
			initialValues.put(NewspaperColumns.KEY, newspaper_key);
			initialValues.put(NewspaperColumns.NAME, newspaper_name);
			initialValues.put(NewspaperColumns.URL, newspaper_url);
			initialValues.put(NewspaperColumns.WEB_URL, newspaper_web_url);
			initialValues.put(NewspaperColumns.TYPE, newspaper_type);
			initialValues.put(NewspaperColumns.ADDEDBY, newspaper_addedby);
			initialValues.put(NewspaperColumns.COUNTER, counter);
			initialValues.put(NewspaperColumns.ORDER, newspaper_order);
			initialValues.put(NewspaperColumns.IS_FAVORITE, newspaper_is_favorite);
			initialValues.put(NewspaperColumns.IS_DELETED, newspaper_is_deleted);

			return db.insert("newspapers", null, initialValues);
		}

		/**
		 * Position of the key's row; throws if the key has no row or the position exceeds int
		 * range.
		 */
		private int getOrder(SQLiteDatabase db, String newspaper_key)
		{
			SQLiteStatement mStatement = db.compileStatement("SELECT newspaper_order FROM newspapers WHERE newspaper_key = ?");
			mStatement.bindString(1, newspaper_key);
			return toInt(mStatement.simpleQueryForLong());
		}

		public static String escape(String text)
		{
			return text.replace("'", "'");
		}

		/**
		 * Inserts every row of defaultNewspapers as an app row. Without saved state for a key
		 * (maps null or key absent) the row is new: counter and flags 0 and position 9999, which a
		 * later renumber call pulls to the end. With saved state, all four maps must hold the key,
		 * since each value is unboxed into an int. Any exception is printed and ends the loop, so
		 * the remaining rows are not inserted.
		 */
		public void bulkInsert(SQLiteDatabase db, Map counts, Map orderings, Map statusDeleted, Map statusFavorite)
		{
			String newspaper_type;
			String newspaper_key;
			String newspaper_name;
			String newspaper_url;
			String newspaper_web_url;
			int newspaper_order = 0;
			int counter = 0;
			int is_deleted = 0;
			int is_favorite = 0;

			try
			{

				for (int i = 0; i < defaultNewspapers.length; i++)
				{
					String[] newspaper = defaultNewspapers[i];
					newspaper_key = newspaper[0];
					newspaper_name = newspaper[1];
					newspaper_url = newspaper[2];
					newspaper_web_url = newspaper[3];
					newspaper_type = newspaper[4];

					if (counts == null || counts.get(newspaper_key) == null)
					{
						newspaper_order = 9999; // New newspapers to last
						counter = 0;
						is_favorite = 0;
						is_deleted = 0;
					}
					else
					{
						counter = (Integer) counts.get(newspaper_key);
						newspaper_order = (Integer) orderings.get(newspaper_key);
						is_favorite = (Integer) statusFavorite.get(newspaper_key);
						is_deleted = (Integer) statusDeleted.get(newspaper_key);
					}

					Log.d("NewspapersDbAdapter", "bulkInsert: " +
												 newspaper_key + "|" + 
							 					 newspaper_name + "|" + 
							 					 newspaper_url + "|" + 
							 					 newspaper_web_url + "|" + 
							 					 newspaper_type + "|" + 
							 					 "app" + "|" + 
							 					 counter + "|" + 
							 					 is_favorite + "|" + 
							 					 is_deleted);
					
					// The "sondakika" entry is skipped on Android 4.2.1.
					if (!Build.VERSION.RELEASE.equals("4.2.1") || !newspaper_key.equals("sondakika"))
						insertNewspaper(db, newspaper_key, newspaper_name, newspaper_url, newspaper_web_url, newspaper_type, "app", counter,
								newspaper_order, is_favorite, is_deleted);
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}

		/**
		 * Assigns positions 1, 2, 3 and onward in case-insensitive name order to every row,
		 * flagged rows included; onCreate uses it so a new database starts in alphabetical order.
		 */
		public void renumberByName(SQLiteDatabase db)
		{
			Cursor mCursor = db.query("newspapers", new String[] { NewspaperColumns._ID, NewspaperColumns.KEY, NewspaperColumns.ORDER }, null,
					null, null, null, "newspaper_name COLLATE NOCASE");
			int record_id = 1;

			if (mCursor.moveToFirst())
			{
				do
				{
					db.execSQL("UPDATE newspapers SET " + "newspaper_order" + "=" + record_id + " WHERE newspaper_key=? ",
							new Object[] { mCursor.getString(1) });
					record_id++;
				}
				while (mCursor.moveToNext());
			}

			mCursor.close();
		}

		/**
		 * Rewrites positions as 1..n, keeping the current order and breaking ties by name. For
		 * example, positions 1, 2, 2, 9999, 9999 become 1 to 5, so rows placed at 9999 follow all
		 * others alphabetically.
		 */
		public void renumberByOrder(SQLiteDatabase db)
		{
			Cursor mCursor = db.query("newspapers", new String[] { NewspaperColumns._ID, NewspaperColumns.KEY, NewspaperColumns.ORDER }, null,
					null, null, null, "newspaper_order, newspaper_name COLLATE NOCASE");
			int record_id = 1;

			if (mCursor.moveToFirst())
			{
				do
				{
					db.execSQL("UPDATE newspapers SET " + "newspaper_order" + "=" + record_id + " WHERE newspaper_key=? ",
							new Object[] { mCursor.getString(1) });
					record_id++;
				}
				while (mCursor.moveToNext());
			}

			mCursor.close();
		}

		/**
		 * Adds one to every position greater than order. With 0 it shifts every row with a
		 * positive position, freeing slot 1 for a row that is then given position 1.
		 */
		public void shiftOrdersAbove(SQLiteDatabase db, int order)
		{
			String query = "UPDATE newspapers SET " + "newspaper_order=newspaper_order+1 WHERE " + "newspaper_order>" + order;
			db.execSQL(query);
		}

		/**
		 * Pulls every position after the key's row down by one. It must run while the row still
		 * exists, because getOrder looks the row up by key.
		 */
		public void closeGapAfter(SQLiteDatabase db, String newspaper_key)
		{
			int gapline = getOrder(db, newspaper_key);
			db.execSQL("UPDATE newspapers SET " + "newspaper_order=newspaper_order-1 WHERE " + "newspaper_order>" + gapline);

		}

		/**
		 * Runs once for a new file: creates the table, seeds the default rows all at position
		 * 9999, then numbers them alphabetically.
		 */
		@Override
		public void onCreate(SQLiteDatabase db)
		{

			Log.d("NewspapersDbAdapter", "onCreate: create table newspapers (_id integer primary key autoincrement, " 
										+ NewspaperColumns.KEY	 + " text not null, " + 
					  					  NewspaperColumns.NAME	 + " text not null, " + 
				  					 	  NewspaperColumns.URL 	 + " text not null, "	+ 
				  						  NewspaperColumns.WEB_URL + " text not null, "	+ 
				  						  NewspaperColumns.TYPE 	 + " text not null, "	+ 
				  						  NewspaperColumns.IS_FAVORITE + " integer, " + 
				  						  NewspaperColumns.IS_DELETED  + " integer, " + 
				  						  NewspaperColumns.ORDER 		 + " integer, "	+
				  						  NewspaperColumns.ADDEDBY	 + " text not null, " + 
				  						  NewspaperColumns.COUNTER	 + " INTEGER);" 
				  						  + ", version:" + db.getVersion());

			// newspaper_key is used to identify newspapers.
			db.execSQL(
					"create table newspapers (_id integer primary key autoincrement, " + 
												NewspaperColumns.KEY	 + " text not null, " + 
					  							NewspaperColumns.NAME	 + " text not null, " + 
												NewspaperColumns.URL 	 + " text not null, "	+ 
												NewspaperColumns.WEB_URL + " text not null, "	+ 
												NewspaperColumns.TYPE 	 + " text not null, "	+ 
												NewspaperColumns.IS_FAVORITE + " integer, " + 
												NewspaperColumns.IS_DELETED  + " integer, " + 
												NewspaperColumns.ORDER 		 + " integer, "	+
												NewspaperColumns.ADDEDBY	 + " text not null, " + 
												NewspaperColumns.COUNTER	 + " INTEGER);");

			// Insert newspapers which are here by default.
			bulkInsert(db, null, null, null, null);
			renumberByName(db);
		}

		@Override
		public void onOpen(SQLiteDatabase db)
		{
			super.onOpen(db);

		}

		/**
		 * Migrates an older file in cumulative steps, each applying when oldVersion is at or below
		 * its threshold, so a very old file runs all of them in order. It then snapshots the state
		 * of every app row by key and deletes those rows. It reinserts the current
		 * defaultNewspapers with that state and renumbers by the kept order. User rows are not
		 * deleted here, and an app row whose key no longer appears in the list is dropped.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			Log.d("NewspapersDbAdapter", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");

			// Columns added after version 7.
			if (oldVersion <= 7)
			{
				db.execSQL("ALTER TABLE newspapers ADD " + NewspaperColumns.IS_FAVORITE + " integer");
				db.execSQL("ALTER TABLE newspapers ADD " + NewspaperColumns.WEB_URL + " text");
				db.execSQL("ALTER TABLE newspapers ADD " + NewspaperColumns.IS_DELETED + " integer");

				// Set newspaper_web_url
				db.execSQL("UPDATE newspapers SET newspaper_web_url = newspaper_url");

				// User rows from these versions become favorites and are marked as not deleted.
				db.execSQL("UPDATE newspapers SET " + NewspaperColumns.IS_FAVORITE + "=1, " + NewspaperColumns.IS_DELETED + "=0 WHERE "
						+ NewspaperColumns.ADDEDBY + "='user'");
			}

			// The new column has no values yet; renumberByOrder at the end gives every row a
			// position.
			if (oldVersion <= 8)
				db.execSQL("ALTER TABLE newspapers ADD " + NewspaperColumns.ORDER + " integer");

			if (oldVersion <= 9)
			{
				// Replaces each apostrophe in keys and names with a backtick. This runs before the
				// snapshot, so the maps hold the rewritten keys.
				db.execSQL("UPDATE newspapers SET " + NewspaperColumns.KEY + " = REPLACE(" + NewspaperColumns.KEY + ",\"\'\",'`')");
				db.execSQL("UPDATE newspapers SET " + NewspaperColumns.NAME + " = REPLACE(" + NewspaperColumns.NAME + ",\"\'\",'`')");
			}

			Map orderings = new HashMap();
			Map counts = new HashMap();
			Map statusDeleted = new HashMap();
			Map statusFavorite = new HashMap();

			// The column indices read below follow this projection: 1 key, 5 favorite, 7 counter,
			// 8 deleted, 9 order.
			Cursor mCursor = db.query("newspapers", new String[] { NewspaperColumns._ID, NewspaperColumns.KEY, NewspaperColumns.NAME,
					NewspaperColumns.URL, NewspaperColumns.TYPE, NewspaperColumns.IS_FAVORITE, NewspaperColumns.ADDEDBY,
					NewspaperColumns.COUNTER, NewspaperColumns.IS_DELETED, NewspaperColumns.ORDER }, "newspaper_addedby='app'", null, null,
					null, null);

			if (mCursor.moveToFirst())
			{
				do
				{

					String newspaper_key = mCursor.getString(1);
					int count = mCursor.getInt(7);
					int ordering = mCursor.getInt(9);
					int isdeleted = mCursor.getInt(8);
					int isfavorite = mCursor.getInt(5);

					if (oldVersion <= 19)
						isfavorite = 0; // Favorites of app newspapers are reset for these versions

					counts.put(newspaper_key, count);
					orderings.put(newspaper_key, ordering);
					statusDeleted.put(newspaper_key, isdeleted);
					statusFavorite.put(newspaper_key, isfavorite);
				}
				while (mCursor.moveToNext());
			}

			mCursor.close();

			// Runs only after the state is held in the maps, which bulkInsert uses to restore each
			// row by key.
			db.execSQL("DELETE FROM newspapers WHERE " + NewspaperColumns.ADDEDBY + "='app'");

			bulkInsert(db, counts, orderings, statusDeleted, statusFavorite);

			// Reinserted new rows came in at 9999, so this renumbers everything 1..n with them at
			// the end.
			renumberByOrder(db);

		}

	}

	// The selection argument is taken as the newspaper key itself, not as a WHERE clause, and
	// selectionArgs are ignored. The database field is set first because isAddedByUser reads it.
	// The gap is closed before the row is removed, since closeGapAfter looks the row up by key.
	// User rows are deleted, app rows are flagged, and 1 is returned either way.
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		SQLiteDatabase mDb = dbHelper.getWritableDatabase();
		database = mDb;

		String key = escape(selection);
		String where = "newspaper_key=?";
		dbHelper.closeGapAfter(mDb, key);
		if (isAddedByUser(key))
		{
			mDb.delete("newspapers", where, new String[] { key });
		}
		else
		{
			mDb.execSQL("UPDATE newspapers SET newspaper_is_deleted=1 WHERE " + where, new Object[] { key });
		}

		getContext().getContentResolver().notifyChange(uri, null);

		return 1;
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	// Every existing position is raised by one before the insert, so a row arriving with position
	// 1, as importNewspapers sends, becomes first. Returns the given URI rather than one for the
	// new row, and throws SQLException when the insert yields no row id.
	@Override
	public Uri insert(Uri uri, ContentValues values)
	{

		database = dbHelper.getWritableDatabase();

		dbHelper.shiftOrdersAbove(database, 0);

		long rowID = database.insert("newspapers", null, values);
		if (rowID > 0)
		{
			getContext().getContentResolver().notifyChange(uri, null);
			return uri;
		}
		else
			throw new SQLException("Failed to insert row into " + uri);

	}

	// Only builds the helper; the file is opened, created or upgraded on the first
	// getReadableDatabase or getWritableDatabase call.
	@Override
	public boolean onCreate()
	{
		dbHelper = new DatabaseHelper(getContext());
		return (dbHelper == null) ? false : true;
	}

	// Queries the table directly with the caller's projection, selection and sort, whatever the
	// URI. Registering the URI on the cursor lets notifyChange calls on that URI reach the
	// cursor's observers.
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		database = dbHelper.getReadableDatabase();
		Cursor c = database.query("newspapers", projection, selection, selectionArgs, null, null, sortOrder);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	// The action entry in values picks the operation and must be present, since a missing one
	// unboxes null and throws. Actions 1 and 2 take position and key from values and call
	// moveNewspaper. Action 3 writes the remaining values to the rows matched by selection. Action
	// 4 first frees position 1 by shifting every row, then writes. Any other action writes
	// nothing, yet observers are notified and 1 is returned.
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		switch (
				(Integer) values.get(NewspaperColumns.ACTION)
				)
		{
			case 1: // Move up
			{
				int pos = (Integer) values.get(NewspaperColumns.ORDER);
				String newspaper_key = (String) values.get(NewspaperColumns.ID_DB);
				moveNewspaper(newspaper_key, pos, 1);
				break;
			}

			case 2: // Move down
			{
				int pos = (Integer) values.get(NewspaperColumns.ORDER);
				String newspaper_key = (String) values.get(NewspaperColumns.ID_DB);
				moveNewspaper(newspaper_key, pos, 2);
				break;
			}

			case 3: // Only update
			{
				database = dbHelper.getReadableDatabase();
				// action is not a table column, so it is removed before the values are written.
				values.remove(NewspaperColumns.ACTION);
				database.update("newspapers", values, selection, selectionArgs);
				break;
			}

			case 4: // Update and shift orders
			{
				database = dbHelper.getReadableDatabase();
				values.remove(NewspaperColumns.ACTION);
				dbHelper.shiftOrdersAbove(database, 0);
				database.update("newspapers", values, selection, selectionArgs);
				break;
			}
		}

		getContext().getContentResolver().notifyChange(uri, null);

		return 1;
	}

	// No-argument constructor that the platform needs to create the provider; the Context
	// constructor is for direct adapter use with open().
	public NewspapersDbAdapter()
	{
	}

	// Column names of the newspapers table, plus ACTION, a command entry for update() that is not
	// a column, and ID_DB.
	protected static final class NewspaperColumns implements BaseColumns
	{
		private NewspaperColumns()
		{
		}

		protected static final String KEY = "newspaper_key";
		protected static final String NAME = "newspaper_name";
		protected static final String URL = "newspaper_url";
		protected static final String WEB_URL = "newspaper_web_url";
		protected static final String TYPE = "newspaper_type";
		protected static final String ADDEDBY = "newspaper_addedby";
		protected static final String COUNTER = "counter";
		protected static final String IS_FAVORITE = "newspaper_is_favorite";
		protected static final String IS_DELETED = "newspaper_is_deleted";
		protected static final String ORDER = "newspaper_order";

		static final String ACTION = "action";
		static final String ID_DB = "_id";
	}

	 // Each list element describes one newspaper as comma-separated column=value pairs, for
	 // example newspaper_key=x,newspaper_name=X, so values cannot hold commas, and a pair without
	 // '=' is skipped. The row's existence and deleted flag decide the outcome. An existing
	 // visible row is updated in place, a flagged row is restored at position 1, and an unknown
	 // key is inserted as an app favorite at position 1. Returns the names of failed inserts
	 // joined by commas.
	 public final String importNewspapers(Activity c, ArrayList wordList)
	 {
		 String failedNewspapers = "";
		 // Declared outside the loop, so a line without a newspaper_key pair reuses the previous
		 // line's key and where clause.
		 String newspaper_key = "";
		 String rowToBeUpdated = "";
		 
    	 for(int i = 0; i < wordList.size(); i++)
    	 {
    		 ContentValues values = new ContentValues();
    		 String newspaperArray = (String) wordList.get(i);    		 
    		 StringTokenizer st = new StringTokenizer(newspaperArray, ",");
    		 
    		 String update = "UPDATE newspapers SET ";
    		 String columns = "";
    		 String inserts = "";
    		 
    		 boolean exists = false;
    		 boolean isDeleted = false;	 

    		 while(st.hasMoreTokens())
    		 {    			 
    			 // Limit 2 keeps any further '=' inside the value.
    			 String[] columnAndVal = st.nextToken().split("=", 2);
    			 if (columnAndVal.length < 2)
    				 continue;
    			 
        		 String columnName = columnAndVal[0];
        		 String val = columnAndVal[1];
        		 values.put(columnName, val);
        		 if (columnName.equals("newspaper_key"))
        		 {
        			 newspaper_key = val;
        			 
        			 exists = exists(newspaper_key);
        			 isDeleted = isDeleted(newspaper_key);
        			 
        			 rowToBeUpdated = columnName + "=?";
        		 }
        	     
        	     if (!isDeleted & exists) // Update
        	     {
            		 update = update + columnName + "='" + val + "',";
        	     }
        	     else 
        	     {
            		 columns = columns + columnName + ",";
            		 inserts = inserts + "'" + val + "',";
        	     }      	     
     	     }
     		 
    		 if (!isDeleted & exists) 
    		 {
    			 values.put(NewspaperColumns.IS_DELETED, 0);
   				 values.put(NewspaperColumns.ACTION, 3);
    		 }
    		 else if (isDeleted & exists)
    		 {
    			 // Flagged row: action 4 frees position 1 by shifting all rows, then clears the
    			 // flag and writes position 1.
    			 values.put(NewspaperColumns.IS_DELETED, 0);
   				 values.put(NewspaperColumns.ORDER, 1);
    			 values.put(NewspaperColumns.ACTION, 4);
    		 }
    		 else if (!exists)
    		 {    		 
    			 columns += NewspaperColumns.ADDEDBY + "," + NewspaperColumns.IS_FAVORITE + "," + NewspaperColumns.IS_DELETED;
    			 inserts += "'app',1,0";
    			 
	   			 values.put(NewspaperColumns.ADDEDBY, "app");
				 values.put(NewspaperColumns.COUNTER, 0);
	   			 values.put(NewspaperColumns.IS_FAVORITE, 1);
	   			 values.put(NewspaperColumns.IS_DELETED, 0);
   				 values.put(NewspaperColumns.ORDER, 1);
    			 
    			 // The provider's insert shifts all positions up first, so the new row takes
    			 // position 1.
    			 if (c.getContentResolver().insert(NewspapersDbAdapter.databaseUri, values) == null)
    				 failedNewspapers += values.getAsString(NewspaperColumns.NAME) + ", ";
    			 continue;
    		 }
    		 
    		 // The key is bound into rowToBeUpdated, newspaper_key=?, which selects the row for
    		 // action 3 or 4.
    		 c.getContentResolver().update(NewspapersDbAdapter.databaseUri, values, rowToBeUpdated, new String[] { newspaper_key });	    				
    		 
    	 }	           

		// Turns "A, B, " into "A, B," with trim, then drops the final comma, giving "A, B". With
		// no failures the empty string is returned.
		failedNewspapers = failedNewspapers.trim();
		if(failedNewspapers.length() > 0)
			failedNewspapers = failedNewspapers.substring(0, failedNewspapers.length() - 1);
		return failedNewspapers;    	
	}
}
