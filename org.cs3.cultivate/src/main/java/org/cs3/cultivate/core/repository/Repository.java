package org.cs3.cultivate.core.repository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cs3.cultivate.model.prolog.ConsultQuery;
import org.cs3.cultivate.model.prolog.IPrologQuery;
import org.cs3.cultivate.model.prolog.QueryResult;
import org.cs3.cultivate.model.prolog.pdtimplementation.IPrologQueryExecutor;
import org.eclipse.core.runtime.IPath;

/**
 * The query results of one project. Every query run is kept with its result until clear; equal
 * queries share one entry. Subscribers read the results from their own query object, so each
 * subscribed object gets the result applied, also when several equal ones are subscribed.
 * Subscribers are called outside the lock, since they may run queries themselves.
 */
public class Repository {

	/**
	 * A query object and the consumer that subscribed it.
	 */
	private static class Subscription {
		final IPrologQuery query;
		final ConsumesRepositoryChanges consumer;

		Subscription(IPrologQuery query, ConsumesRepositoryChanges consumer) {
			this.query = query;
			this.consumer = consumer;
		}
	}

	private final IPrologQueryExecutor executor;

	private final Map<IPrologQuery, QueryResult> results = new LinkedHashMap<IPrologQuery, QueryResult>();

	private final List<Subscription> subscriptions = new ArrayList<Subscription>();

	public Repository(IPrologQueryExecutor executor) {
		this.executor = executor;
	}

	public void execute(IPrologQuery query) {
		execute(Collections.singletonList(query));
	}

	/**
	 * Runs the queries as one batch; each result also goes to the subscribed queries equal to its
	 * query, whose consumers are then told.
	 */
	@SuppressWarnings("unchecked")
	public void execute(List queries) {
		List<Subscription> changed;
		synchronized (this) {
			changed = run(queries);
		}
		notifyChanges(changed);
	}

	private List<Subscription> run(List<IPrologQuery> queries) {
		List<Subscription> changed = new ArrayList<Subscription>();
		Iterator<QueryResult> it = executor.executeQueries(queries).iterator();
		for (IPrologQuery query : queries) {
			// After a failure the failover executor returns no results at all.
			if (!it.hasNext()) {
				break;
			}
			QueryResult result = it.next();
			// Kept only once applied, so an unreadable result does not break later refreshes.
			query.apply(result);
			results.put(query, result);
			for (Subscription subscription : subscriptions) {
				if (subscription.query.equals(query)) {
					if (subscription.query != query) {
						subscription.query.apply(result);
					}
					changed.add(subscription);
				}
			}
		}
		return changed;
	}

	private void notifyChanges(List<Subscription> changed) {
		for (Subscription subscription : changed) {
			subscription.consumer.handleChange(subscription.query);
		}
	}

	/**
	 * A kept result is applied at once; otherwise the query runs first. Subscribing an equal
	 * query again with the same consumer replaces the earlier one. A null query, such as a
	 * configuration's before its element is focused, is not kept and never reports a change.
	 */
	public void subscribe(IPrologQuery query, ConsumesRepositoryChanges consumer) {
		if (query == null) {
			return;
		}
		List<Subscription> changed;
		synchronized (this) {
			unsubscribe(query, consumer);
			Subscription subscription = new Subscription(query, consumer);
			subscriptions.add(subscription);
			QueryResult result = results.get(query);
			if (result == null) {
				changed = run(Collections.singletonList(query));
			} else {
				query.apply(result);
				changed = Collections.singletonList(subscription);
			}
		}
		notifyChanges(changed);
	}

	public synchronized void unsubscribe(IPrologQuery query, ConsumesRepositoryChanges consumer) {
		for (Iterator<Subscription> it = subscriptions.iterator(); it.hasNext();) {
			Subscription subscription = it.next();
			if (subscription.consumer == consumer && subscription.query.equals(query)) {
				it.remove();
			}
		}
	}

	public synchronized void unsubscribeAll(ConsumesRepositoryChanges consumer) {
		for (Iterator<Subscription> it = subscriptions.iterator(); it.hasNext();) {
			if (it.next().consumer == consumer) {
				it.remove();
			}
		}
	}

	public synchronized Iterable<IPrologQuery> allStoredQueries() {
		return new ArrayList<IPrologQuery>(results.keySet());
	}

	/**
	 * Drops every kept result; the subscriptions stay, so a refresh fills them again.
	 */
	public void clear() {
		Set<ConsumesRepositoryChanges> consumers;
		synchronized (this) {
			results.clear();
			consumers = consumers();
		}
		for (ConsumesRepositoryChanges consumer : consumers) {
			consumer.handleOverallInvalidation();
		}
	}

	/**
	 * Consults the file again; it is not kept, as a refresh consults it through clear.
	 */
	public void reconsult(IPath path) {
		ConsultQuery query = new ConsultQuery(path);
		query.apply(executor.executeQuery(query));
	}

	public void notifyRefreshCompletion() {
		Set<ConsumesRepositoryChanges> consumers;
		synchronized (this) {
			consumers = consumers();
		}
		for (ConsumesRepositoryChanges consumer : consumers) {
			consumer.refreshComplete();
		}
	}

	private Set<ConsumesRepositoryChanges> consumers() {
		Set<ConsumesRepositoryChanges> consumers = new LinkedHashSet<ConsumesRepositoryChanges>();
		for (Subscription subscription : subscriptions) {
			consumers.add(subscription.consumer);
		}
		return consumers;
	}
}
