% Names, source locations, element sets and structural relations over the fact base.

:- multifile clear_query_cache/1.
:- discontiguous clear_query_cache/1.

% full_qualified_name_javaelement(+Id, -FQN): as the metric view names its tree's elements:
% pkg, pkg.Type, pkg.Type.method(T1,T2), pkg.Type.<init>(T1,T2), pkg.Type.field; a statement
% is named by its method.
full_qualified_name_javaelement(Id, FQN) :- globalIds(FQN, Id).
full_qualified_name_javaelement(Id, FQN) :-
	methodT(Id, Type, Name, Params, _),
	globalIds(TypeName, Type),
	atomic_list_concat(Params, ',', List),
	format(atom(FQN), '~w.~w(~w)', [TypeName, Name, List]).
full_qualified_name_javaelement(Id, FQN) :-
	fieldT(Id, Type, Name, _),
	globalIds(TypeName, Type),
	atomic_list_concat([TypeName, Name], '.', FQN).
full_qualified_name_javaelement(Id, FQN) :-
	stmtT(Id, _, Method, _, _, _),
	full_qualified_name_javaelement(Method, FQN).

parent_full_qualified_name_javaelement(Id, FQN) :-
	parent_element(Id, Parent),
	full_qualified_name_javaelement(Parent, FQN).

parent_element(Type, Parent) :-
	classT(Type, Package, _),
	( enclosingT(Type, Outer) -> Parent = Outer ; Parent = Package ).
parent_element(Method, Type) :- methodT(Method, Type, _, _, _).
parent_element(Field, Type) :- fieldT(Field, Type, _, _).
parent_element(Statement, Method) :- stmtT(Statement, _, Method, _, _, _).

% find_source_location(?Id, ?Path, ?Offset, ?Length): from an id to its workspace path, offset
% and length; from a method's source range back to the method, or else to the innermost method
% holding that range (a method of an anonymous class has no facts of its own).
find_source_location(Id, Path, Offset, Length) :-
	nonvar(Id), !,
	slT(Id, Path, Offset, Length).
find_source_location(Id, Path, Offset, Length) :-
	( slT(Id, Path, Offset, Length), methodT(Id, _, _, _, _) -> true
	; aggregate_all(min(L, M), ( slT(M, Path, O, L), methodT(M, _, _, _, _),
				     O =< Offset, Offset + Length =< O + L ), min(_, Id)) ).

% The types with source in the project (anonymous and local classes have no facts).
named_internal_type(Type) :- classT(Type, _, _), sourceT(Type).

internal_package(Package) :-
	packageT(Package, _),
	once(( classT(Type, Package, _), sourceT(Type) )).

% Direct supertypes of source types: the superclass of a class (java.lang.Object too) and the
% super-interfaces of an interface; implements: the interfaces of a class.
inheritance(Sub, Super) :- sourceT(Sub), extendsT(Sub, Super).

implements(Class, Interface) :- sourceT(Class), implementsT(Class, Interface).

% filtered(+Predicate, +Name, +File, ...): the rows of metric/4 or smell/2 whose element has
% its source in File, a workspace path.
filtered(metric, Name, File, Id, Value, Rating) :-
	metric(Name, Id, Value, Rating),
	slT(Id, File, _, _).

filtered(smell, Name, File, Statement) :-
	smell(Name, Statement),
	slT(Statement, File, _, _).

% Every part that keeps results between queries empties them in a clause of its own.
clear_query_cache(_).
