% Dependencies of packages and classes, R. C. Martin's package principles and the supertypes of
% a method.

:- multifile relation_metric/5, relation_smell/3.
:- discontiguous relation_metric/5, relation_smell/3.

% A source type refers to another source type (typeRefT leaves out the type itself).
class_uses(A, B) :- typeRefT(A, B, _), sourceT(B).

% package_dependency(?Dependent, ?Dependee, -Degree): the type references from the types of one
% project package to those of another.
package_dependency(Dependent, Dependee, Degree) :-
	internal_package(Dependent),
	findall(P, ( classT(A, Dependent, _), sourceT(A), class_uses(A, B), classT(B, P, _), P \== Dependent ), Ps),
	msort(Ps, Sorted),
	clumped(Sorted, Counts),
	member(Dependee-Degree, Counts).

% CycleCount: the dependency cycles through the dependency, i.e. the paths back from the dependee.
packageDependency(Dependent, Dependee, CycleCount, Degree) :-
	findall(d(P, Q, D), package_dependency(P, Q, D), Dependencies),
	member(d(Dependent, Dependee, Degree), Dependencies),
	aggregate_all(count, dependency_path(Dependencies, Dependee, Dependent, [Dependee]), CycleCount).

% dependency_path(+Dependencies, +From, +To, +Visited): a path without repeated packages.
dependency_path(_, To, To, _).
dependency_path(Dependencies, From, To, Visited) :-
	From \== To,
	member(d(From, Next, _), Dependencies),
	\+ memberchk(Next, Visited),
	dependency_path(Dependencies, Next, To, [Next|Visited]).

relation_metric(packageDependencyDegree, From, To, Value, Rating) :-
	metric_attributes(packageDependencyDegree, Rating),
	package_dependency(From, To, Value).

% Acyclic dependencies: the dependency lies on a cycle.
relation_smell(rcm_adp, Dependent, Dependee) :-
	findall(d(P, Q, D), package_dependency(P, Q, D), Dependencies),
	member(d(Dependent, Dependee, _), Dependencies),
	once(dependency_path(Dependencies, Dependee, Dependent, [Dependee])).
% Dependency inversion: the dependent uses a concrete class of the dependee.
relation_smell(rcm_dip, Dependent, Dependee) :-
	package_dependency(Dependent, Dependee, _),
	once(( classT(A, Dependent, _), sourceT(A), class_uses(A, B), classT(B, Dependee, _),
	       \+ modifierT(B, abstract) )).
% Stable dependencies: the dependee is less stable than the dependent.
relation_smell(rcm_sdp, Dependent, Dependee) :-
	package_dependency(Dependent, Dependee, _),
	instability(Dependent, I1),
	instability(Dependee, I2),
	I2 > I1.

% classDependency(-Depending, -Referenced, -Degree): the references of a project type to another
% one, outside its extends and implements clauses (those stand at the type itself).
classDependency(Depending, Referenced, Degree) :-
	named_internal_type(Depending),
	findall(B, ( typeRefT(Depending, B, Element), Element \== Depending, sourceT(B) ), Bs),
	msort(Bs, Sorted),
	clumped(Sorted, Counts),
	member(Referenced-Degree, Counts).

% The method's class and its supertypes that declare a method of the same signature.
superTypeByMethod(Method, Type) :-
	methodT(Method, Class, Name, Params, _),
	( Type = Class
	; distinct(Type, ( supertype(Class, Type), methodT(_, Type, Name, Params, _) )) ).

% The direct links among those types: Sub below Super with none of them in between.
superTypeDependenciesByMethod(Method, Sub, Super) :-
	findall(T, superTypeByMethod(Method, T), Types),
	member(Sub, Types),
	member(Super, Types),
	once(supertype(Sub, Super)),
	\+ ( member(Between, Types), once(supertype(Sub, Between)), once(supertype(Between, Super)) ).

supertype(Type, Super) :-
	( extendsT(Type, S) ; implementsT(Type, S) ),
	( Super = S ; supertype(S, Super) ).
