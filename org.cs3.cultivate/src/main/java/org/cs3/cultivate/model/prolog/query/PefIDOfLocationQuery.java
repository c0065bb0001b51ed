/*
 * Asks find_source_location for the id at a file section, given by filename, offset and length,
 * and keeps the PefId binding. The static execute builds the query from a FileSection, runs it
 * through the executor and returns the id, which stays null if no row binds it.
 */
package org.cs3.cultivate.model.prolog.query;

import java.util.Map;

import org.cs3.cultivate.model.prolog.BaseQuery;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.Term;
import org.cs3.cultivate.nature.IRepositoryExecutor;
import org.cs3.cultivate.util.FileSection;

public class PefIDOfLocationQuery extends BaseQuery {

    public static final String FIND_SOURCE_LOCATION_PREDICATE = "find_source_location";
    public static final String PEF_ID_RESULT = "PefId";
    private String pefID;
    private FileSection location;

    public PefIDOfLocationQuery(FileSection sel) {
        location = sel;
        pefID = null;
    }

    public Term getTerm() {
        // The filename is wrapped in single quotes to form a quoted Prolog atom, since a path
        // holds characters a bare atom cannot. Offset and length become strings by concatenation
        // with "", so an offset of 120 becomes the atom 120.
        return Term.term(FIND_SOURCE_LOCATION_PREDICATE, new Term[] { Term.atom(PEF_ID_RESULT),
                Term.atom("'" + getLocation().getFilename() + "'"),
                Term.atom(getLocation().getOffset() + ""),
                Term.atom(getLocation().getLength() + "") });
    }

    public FileSection getLocation() {
        return location;
    }

    public String getPefID() {
        return pefID;
    }

    @Override
    public boolean isQueryOnce() {
        return true;
    }

    public static String execute(FileSection selection, IRepositoryExecutor prologExecutor) {
        PefIDOfLocationQuery pefIDOfLocationQuery = new PefIDOfLocationQuery(selection);
        prologExecutor.execute(pefIDOfLocationQuery);
        return pefIDOfLocationQuery.getPefID();
    }

    @Override
    public void apply(QueryResult result) {
        // Null rows are skipped and leave the earlier value. Otherwise each row overwrites pefID,
        // so the last bound row wins.
        for (Map<String, String> row : result.getPrologResult()) {
            if (row == null) {
                continue;
            }
            pefID = row.get(PEF_ID_RESULT);
        }
    }

    @Override
    public String getPredicate() {
        return FIND_SOURCE_LOCATION_PREDICATE;
    }
}
