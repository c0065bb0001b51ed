% Metrics of packages, classes and methods, the nop smell and the overview pyramid's quantities.

:- multifile metric/4, smell/2.
:- discontiguous metric/4, smell/2, metric_value/3.

% metric(?Name, -Id, -Value, -RangeAndThreshold): one row per measured element.
metric(Name, Id, Value, Rating) :-
	metric_attributes(Name, Rating),
	metric_value(Name, Id, Value).

% Packages (R. C. Martin), over the project's own packages and types.
metric_value(abstractness, Package, Value) :-
	internal_package(Package),
	abstractness(Package, Value).
metric_value(instability, Package, Value) :-
	internal_package(Package),
	instability(Package, Value).
metric_value(distance, Package, Value) :-
	internal_package(Package),
	abstractness(Package, A),
	instability(Package, I),
	Value is abs(A + I - 1).

abstractness(Package, Value) :-
	aggregate_all(count, ( classT(T, Package, _), sourceT(T) ), Types),
	aggregate_all(count, ( classT(T, Package, _), sourceT(T), modifierT(T, abstract) ), Abstract),
	Value is Abstract / Types.

% Ce: the package's classes that use classes of other packages; Ca: the classes of other
% packages that use its classes (class_uses/2: dependencies.pl).
instability(Package, Value) :-
	aggregate_all(count, ( classT(A, Package, _), sourceT(A),
			       once(( class_uses(A, B), \+ classT(B, Package, _) )) ), Ce),
	aggregate_all(count, distinct(A, ( classT(B, Package, _), class_uses(A, B),
					   \+ classT(A, Package, _) )), Ca),
	( Ce + Ca =:= 0 -> Value = 0 ; Value is Ce / (Ce + Ca) ).

% Classes.
metric_value(lcom5, Class, Value) :-
	named_internal_type(Class),
	kindT(Class, Kind), memberchk(Kind, [class, enum]),
	findall(M, ( methodT(M, Class, Name, _, _), Name \== '<init>', linesT(M, _) ), Methods),
	findall(F, fieldT(F, Class, _, _), Fields),
	length(Methods, MC),
	length(Fields, FC),
	( MC > 1, FC > 0 ->
		aggregate_all(count, ( member(F, Fields), member(M, Methods), accesses(M, F) ), Uses),
		Value is (MC - Uses / FC) / (MC - 1)
	; Value = 0 ).

accesses(Method, Variable) :-
	once(( ( readT(S, Variable) ; writeT(S, Variable) ), stmtT(S, _, Method, _, _, _) )).

% The share of a class's methods and constructors that its test classes call: CTest or TestC in
% its package (JUnit naming); test classes themselves are not measured.
metric_value(staticTestCoverage, Class, Value) :-
	named_internal_type(Class),
	\+ test_class(Class),
	classT(Class, Package, Name),
	findall(M, methodT(M, Class, _, _, _), Methods),
	length(Methods, Total),
	aggregate_all(count, ( member(M, Methods),
			       once(( tested_by(Package, Name, Test), methodT(TM, Test, _, _, _), callT(_, TM, M) )) ),
		      Covered),
	( Total =:= 0 -> Value = 0 ; Value is 100 * Covered / Total ).

test_class(Class) :-
	classT(Class, _, Name),
	( sub_atom(Name, 0, _, _, 'Test') ; sub_atom(Name, _, _, 0, 'Test') ), !.

tested_by(Package, Name, Test) :-
	( atom_concat(Name, 'Test', TestName) ; atom_concat('Test', Name, TestName) ),
	classT(Test, Package, TestName),
	sourceT(Test).

% Methods with a body.
metric_value(Name, Method, Value) :-
	memberchk(Name, [cyclomatic_complexity, max_depth_of_nesting, mean_variable_usage,
			 number_of_statements, paths]),
	stmtT(Body, Method, Method, block, body, 0),
	method_metric(Name, Method, Body, Value).

% 1 + the decisions: if, loops, case labels but default, catch clauses.
method_metric(cyclomatic_complexity, Method, _, Value) :-
	aggregate_all(count, ( stmtT(S, _, Method, Kind, _, _), decision(Kind, S) ), Decisions),
	Value is Decisions + 1.
method_metric(max_depth_of_nesting, Method, _, Value) :-
	aggregate_all(max(D), ( stmtT(S, _, Method, _, _, _), nesting(S, D) ), Value).
% Statements reading plus statements writing a parameter or local, averaged over them.
method_metric(mean_variable_usage, Method, _, Value) :-
	findall(V, ( paramT(V, Method, _, _) ; localT(V, Method, _) ), Variables),
	length(Variables, N),
	aggregate_all(count, ( member(V, Variables), ( distinct(S, readT(S, V)) ; distinct(S, writeT(S, V)) ) ), Uses),
	( N =:= 0 -> Value = 0 ; Value is Uses / N ).
method_metric(number_of_statements, Method, _, Value) :-
	aggregate_all(count, ( stmtT(_, _, Method, Kind, _, _), \+ memberchk(Kind, [block, case, catch, finally]) ), Value).
method_metric(paths, _, Body, Value) :-
	npath(Body, Value).

decision(Kind, _) :- memberchk(Kind, [if, while, do, for, foreach, catch]).
decision(case, Case) :- \+ defaultT(Case).

% The control statements around and including a statement.
nesting(S, Depth) :-
	stmtT(S, Parent, _, Kind, _, _),
	( memberchk(Kind, [if, while, do, for, foreach, switch, try, sync]) -> Own = 1 ; Own = 0 ),
	( stmtT(Parent, _, _, _, _, _) -> nesting(Parent, Outer), Depth is Outer + Own ; Depth = Own ).

% NPATH: a sequence multiplies, a branch adds, a loop adds the path that skips it; a switch adds
% the paths of its case groups (and the path past it without default), a try those of its body,
% catch and finally clauses.
npath(S, Paths) :-
	stmtT(S, _, _, Kind, _, _),
	findall(Position-Child, stmtT(Child, S, _, _, _, Position), Pairs),
	keysort(Pairs, Sorted),
	pairs_values(Sorted, Children),
	npath(Kind, S, Children, Paths).

npath(Kind, _, Children, Paths) :-
	memberchk(Kind, [block, labeled, sync, catch, finally]), !,
	foldl(npath_product, Children, 1, Paths).
npath(if, S, _, Paths) :- !,
	stmtT(Then, S, _, _, then, 0),
	npath(Then, P1),
	( stmtT(Else, S, _, _, else, 0) -> npath(Else, P2) ; P2 = 1 ),
	Paths is P1 + P2.
npath(Kind, _, [Body], Paths) :-
	memberchk(Kind, [while, do, for, foreach]), !,
	npath(Body, P),
	Paths is P + 1.
npath(switch, S, Children, Paths) :- !,
	case_groups(Children, Groups),
	sum_list(Groups, P),
	( stmtT(Default, S, _, case, _, _), defaultT(Default) -> Paths = P ; Paths is P + 1 ).
npath(try, _, Children, Paths) :- !,
	foldl(npath_sum, Children, 0, Paths).
npath(_, _, _, 1).

npath_product(S, P0, P) :- npath(S, P1), P is P0 * P1.
npath_sum(S, P0, P) :- npath(S, P1), P is P0 + P1.

% case_groups(+Statements, -Paths): the paths of each case label's group of statements.
case_groups([], []).
case_groups([_|Ss], [P|Ps]) :-
	case_group(Ss, 1, P, Rest),
	case_groups(Rest, Ps).

case_group([S|Ss], P0, P, Rest) :-
	\+ stmtT(S, _, _, case, _, _), !,
	npath(S, P1),
	P2 is P0 * P1,
	case_group(Ss, P2, P, Rest).
case_group(Rest, P, P, Rest).

% Statements that do nothing: empty statements, and empty blocks other than method bodies (whose
% parent is no statement) and catch blocks.
smell(nopSmell, S) :- stmtT(S, _, _, empty, _, _).
smell(nopSmell, S) :-
	stmtT(S, Parent, _, block, _, _),
	\+ stmtT(_, S, _, _, _, _),
	stmtT(Parent, _, _, Kind, _, _),
	Kind \== catch.

% The overview pyramid's quantities over the project's own code; 0 on an empty fact base.
total_number_of_packages(N) :- aggregate_all(count, internal_package(_), N).
total_number_of_types(N) :- aggregate_all(count, named_internal_type(_), N).
% Methods and constructors declared in source (an implicit default constructor has no location).
total_number_of_methods(N) :- aggregate_all(count, ( methodT(M, T, _, _, _), sourceT(T), slT(M, _, _, _) ), N).
total_lines_of_functionality(N) :- aggregate_all(sum(L), linesT(_, L), N).
total_number_of_cyclomatic_complexity(N) :- aggregate_all(sum(C), metric_value(cyclomatic_complexity, _, C), N).
% Per method, the distinct methods it calls, and the distinct other classes declaring them.
total_number_of_distinct_operation_calls(N) :- aggregate_all(count, distinct(M-C, callT(_, M, C)), N).
total_number_of_called_classes(N) :-
	aggregate_all(count, distinct(M-T, ( callT(_, M, C), methodT(C, T, _, _, _), \+ methodT(M, T, _, _, _) )), N).

% Direct subclasses (and sub-interfaces) per type.
average_number_of_derived_classes(Average) :-
	total_number_of_types(Types),
	aggregate_all(count, ( extendsT(Sub, Super), sourceT(Sub), sourceT(Super) ), Derived),
	( Types =:= 0 -> Average = 0 ; Average is Derived / Types ).

% The height of the inheritance trees, averaged over their roots.
average_hierarchy_height(Average) :-
	findall(H, ( named_internal_type(T), \+ ( extendsT(T, S), sourceT(S) ), height(T, H) ), Heights),
	length(Heights, N),
	sum_list(Heights, Sum),
	( N =:= 0 -> Average = 0 ; Average is Sum / N ).

height(Type, Height) :-
	aggregate_all(max(H), ( extendsT(Sub, Type), sourceT(Sub), height(Sub, H0), H is H0 + 1 ), Height), !.
height(_, 0).
