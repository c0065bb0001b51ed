% Terms of identifiers: term clouds and term-based package dependencies.
% A term is a lower-case word of two or more letters split from an identifier at case changes,
% underscores, dots and digits ('parseHTTPResponse2' gives parse, http, response).
% A context is a source package, type or method; its terms are those of its own name and of
% every element it holds. A context introduces the terms of its own name (a package also those
% of its types' names).

:- multifile relation_metric/5.
:- discontiguous relation_metric/5.
:- dynamic term_cache/2, term_metric_cache/4, term_counts/4, term_contexts/3.

fill_term_cache :-
	retractall(term_cache(_, _)),
	forall(( named_element(Id, Name), identifier_term(Name, Term) ), assertz(term_cache(Id, Term))).

fill_term_metrics :-
	retractall(term_metric_cache(_, _, _, _)),
	retractall(term_counts(_, _, _, _)),
	retractall(term_contexts(_, _, _)),
	forall(( member(Scope, [packageT, classT, methodT]), term_context(Scope, Context),
		 context_terms(Context, Terms), Terms \== [] ),
	       ( length(Terms, Total), msort(Terms, Sorted), clumped(Sorted, Counts),
		 assertz(term_counts(Scope, Context, Total, Counts)) )),
	forall(member(Scope, [packageT, classT, methodT]),
	       ( findall(Term, ( term_counts(Scope, _, _, Counts), member(Term-_, Counts) ), Held),
		 msort(Held, SortedHeld), clumped(SortedHeld, Holding),
		 forall(member(Term-N, Holding), assertz(term_contexts(Scope, Term, N))) )),
	forall(( term_counts(Scope, Context, _, _), member(Metric, [termfrequency, term_idf, termsurprise]) ),
	       ( compute_term_metric(Metric, Scope, Context, List),
		 assertz(term_metric_cache(Metric, Scope, Context, List)) )).

ensure_term_metrics :-
	( term_cache(_, _) -> true ; fill_term_cache, fill_term_metrics ).

% termmetric(+Metric, +Scope, ?ContextId, -TermsAndMetrics): [[Term, Value, Introduced], ...]
termmetric(Metric, Scope, Context, List) :-
	ensure_term_metrics,
	term_metric_cache(Metric, Scope, Context, List).

named_element(Id, Name) :- packageT(Id, Name), internal_package(Id).
named_element(Id, Name) :- sourceT(Id), classT(Id, _, QName), last_segment(QName, Name).
named_element(Id, Name) :- methodT(Id, T, Name, _, _), sourceT(T), Name \== '<init>'.
named_element(Id, Name) :- fieldT(Id, T, Name, _), sourceT(T).
named_element(Id, Name) :- paramT(Id, _, Name, _).
named_element(Id, Name) :- localT(Id, _, Name).

last_segment(QName, Name) :-
	atomic_list_concat(Parts, '.', QName),
	last(Parts, Name).

identifier_term(Name, Term) :-
	atom_codes(Name, Codes),
	split_words(Codes, Words),
	member(Word, Words),
	length(Word, L), L >= 2,
	atom_codes(Upper, Word),
	downcase_atom(Upper, Term).

% split_words(+Codes, -Words): letters only; a new word starts at a lower-to-upper change and
% before the last capital of a run of capitals that a lower-case letter follows.
split_words([], []).
split_words([C|Cs], Words) :-
	\+ code_type(C, alpha), !,
	split_words(Cs, Words).
split_words([C|Cs], Words) :-
	word(Cs, C, Word, Rest),
	Words = [[C|Word]|Words1],
	split_words(Rest, Words1).

word([C|Cs], Prev, [C|Word], Rest) :-
	code_type(C, alpha),
	\+ ( code_type(Prev, lower), code_type(C, upper) ),
	\+ ( code_type(Prev, upper), code_type(C, upper), Cs = [N|_], code_type(N, lower) ),
	!,
	word(Cs, C, Word, Rest).
word(Cs, _, [], Cs).

% The elements a context holds, itself included.
holds(Context, Context).
holds(Package, Element) :- classT(Type, Package, _), sourceT(Type), holds(Type, Element).
holds(Type, Element) :- methodT(Method, Type, _, _, _), sourceT(Type), holds(Method, Element).
holds(Type, Field) :- fieldT(Field, Type, _, _), sourceT(Type).
holds(Method, Param) :- paramT(Param, Method, _, _).
holds(Method, Local) :- localT(Local, Method, _).

term_context(packageT, Id) :- internal_package(Id).
term_context(classT, Id) :- sourceT(Id).
term_context(methodT, Id) :- methodT(Id, T, _, _, _), sourceT(T).

context_terms(Context, Terms) :-
	findall(Term, ( holds(Context, Element), term_cache(Element, Term) ), Terms).

introduces(Context, Term) :- term_cache(Context, Term).
introduces(Package, Term) :-
	packageT(Package, _),
	classT(Type, Package, _), sourceT(Type), \+ enclosingT(Type, _),
	term_cache(Type, Term).

% The values of a context are scaled so that its largest is 0.1, the scale by which the views size
% terms (10 to 32 points) and filter them (threshold times 0.1).
compute_term_metric(Metric, Scope, Context, List) :-
	term_counts(Scope, Context, Total, Counts),
	findall(Term-Value, ( member(Term-Count, Counts), term_value(Metric, Scope, Term, Count, Total, Value) ), Values),
	aggregate_all(max(V), member(_-V, Values), Max),
	findall([Term, Scaled, Introduced],
		( member(Term-Value, Values),
		  ( Max > 0 -> Scaled is 0.1 * Value / Max ; Scaled = Value ),
		  ( introduces(Context, Term) -> Introduced = true ; Introduced = false ) ),
		List).

% termfrequency: share of the context's term occurrences; term_idf: log(N/n) over the N contexts
% of the scope, n of them holding the term; termsurprise: their product; each then scaled.
term_value(termfrequency, _, _, Count, Total, Value) :- Value is Count / Total.
term_value(term_idf, Scope, Term, _, _, Value) :- idf(Scope, Term, Value).
term_value(termsurprise, Scope, Term, Count, Total, Value) :-
	idf(Scope, Term, Idf),
	Value is Count / Total * Idf.

idf(Scope, Term, Value) :-
	aggregate_all(count, term_context(Scope, _), N),
	term_contexts(Scope, Term, Holding),
	Value is log(N / Holding).

% A package depends on another through terms: it uses terms that the other introduces and it
% does not introduce itself.
dependency_termbased(Dependent, Dependee) :-
	distinct(Dependent-Dependee, contributing_term(Dependent, Dependee, _)).

contributing_term(Dependent, Dependee, Term) :-
	ensure_term_metrics,
	internal_package(Dependent),
	internal_package(Dependee),
	Dependent \== Dependee,
	introduces(Dependee, Term),
	\+ introduces(Dependent, Term),
	once(( holds(Dependent, Element), term_cache(Element, Term) )).

depend_terms_for_packages(Dependent, Dependee, Terms) :-
	setof(Term, contributing_term(Dependent, Dependee, Term), Terms).

relation_metric(termDependencyDegree, From, To, Value, int(range(0,inf),threshold(0,inf))) :-
	depend_terms_for_packages(From, To, Terms),
	length(Terms, Value).
