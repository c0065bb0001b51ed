package org.cs3.cultivate.core.repository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.cs3.cultivate.concepts.analysis.UpdateTermCacheQuery;
import org.cs3.cultivate.concepts.analysis.UpdateTermMetricsQuery;
import org.cs3.cultivate.model.prolog.ClearCacheQuery;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.nature.ICultivateNature;
import org.cs3.cultivate.nature.IRepositoryRefresh;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Runs everything the repository holds again against the current facts, once the nature runs
 * (facts also change while it starts or recovers). It is not cancelled halfway, since a cleared
 * repository must be filled again.
 */
public class RepositoryJob extends Job {

	private final IRepositoryRefresh refresh;
	private final ICultivateNature nature;

	public RepositoryJob(String name, IRepositoryRefresh refresh, ICultivateNature nature) {
		super(name);
		this.refresh = refresh;
		this.nature = nature;
	}

	/**
	 * The stored queries are taken before clear empties the repository. One batch then renews the
	 * back end's caches first and runs them again, each once.
	 */
	@Override
	protected IStatus run(IProgressMonitor monitor) {
		nature.startAndWait();
		Set<IPrologQuery> queries = new LinkedHashSet<IPrologQuery>(Arrays.<IPrologQuery> asList(
				new ClearCacheQuery(), new UpdateTermCacheQuery(), new UpdateTermMetricsQuery()));
		for (IPrologQuery query : refresh.allStoredQueries()) {
			queries.add(query);
		}
		refresh.clear();
		nature.execute(new ArrayList<IPrologQuery>(queries));
		refresh.allDone();
		return Status.OK_STATUS;
	}
}
