% Statements, control flow and program dependence of methods.
% The nodes of a method's control flow graph are first(Method) (entry), last(Method) (exit) and
% its statements, except blocks, labels and finally clauses, which only pass control on. A try is
% the node from which its catch clauses are reached; a do is its loop condition.

method_contains_statement_with_first_and_last(Method, first(Method)) :- methodT(Method, _, _, _, _), stmtT(_, Method, _, _, _, _).
method_contains_statement_with_first_and_last(Method, Statement) :- stmtT(Statement, _, Method, Kind, _, _), node_kind(Kind).
method_contains_statement_with_first_and_last(Method, last(Method)) :- methodT(Method, _, _, _, _), stmtT(_, Method, _, _, _, _).

node_kind(Kind) :- \+ memberchk(Kind, [block, labeled, finally]).

control_flow_of_a_method(Method, Statement, Next) :-
	method_contains_statement_with_first_and_last(Method, Statement),
	successor(Statement, Next).

% code_to_id(+Statement, -Code): its source text on one line; a statement holding others only up
% to the first of them, e.g. 'for (int i = 0; i < n; i++)'.
code_to_id(first(_), entry) :- !.
code_to_id(last(_), exit) :- !.
code_to_id(Statement, Code) :-
	codeT(Statement, Text),
	( slT(Statement, _, Offset, _),
	  aggregate_all(min(O), ( stmtT(Child, Statement, _, _, _, _), slT(Child, _, O, _) ), First) ->
		Length is First - Offset,
		sub_atom(Text, 0, Length, _, Head)
	; Head = Text ),
	normalize_space(atom(Code), Head).

child(Parent, Role, Child) :- stmtT(Child, Parent, _, _, Role, 0).

% entry(+Statement, -Node): the first node that runs when Statement runs.
entry(Statement, Node) :-
	stmtT(Statement, _, _, Kind, _, _),
	( memberchk(Kind, [block, labeled, finally, do]) ->
		( stmtT(First, Statement, _, _, _, 0) -> entry(First, Node) ; follow(Statement, Node) )
	; Node = Statement ).

% follow(+Statement, -Node): the node that runs after Statement completes normally.
follow(Statement, Node) :-
	stmtT(Statement, Parent, Method, _, Role, Position),
	( Parent == Method -> Node = last(Method)
	; Role == stmt, Next is Position + 1, stmtT(Sibling, Parent, _, _, stmt, Next) -> entry(Sibling, Node)
	; stmtT(Parent, _, _, Kind, _, _), memberchk(Kind, [while, for, foreach, do]) -> Node = Parent
	; memberchk(Role, [body, catch]), child(Parent, finally, Finally) -> entry(Finally, Node)
	; follow(Parent, Node) ).

successor(first(Method), Node) :- !, child(Method, body, Body), entry(Body, Node).
successor(Statement, Node) :-
	stmtT(Statement, _, Method, Kind, _, _),
	successor(Kind, Statement, Method, Node).

successor(if, S, _, Node) :- child(S, then, Then), entry(Then, Node).
successor(if, S, _, Node) :- ( child(S, else, Else) -> entry(Else, Node) ; follow(S, Node) ).
successor(Loop, S, _, Node) :- memberchk(Loop, [while, for, foreach, do]), ( child(S, body, Body), entry(Body, Node) ; follow(S, Node) ).
successor(switch, S, _, Node) :- stmtT(Node, S, _, case, _, _).
successor(switch, S, _, Node) :- \+ ( stmtT(Case, S, _, case, _, _), defaultT(Case) ), follow(S, Node).
successor(try, S, _, Node) :- child(S, body, Body), entry(Body, Node).
successor(try, S, _, Catch) :- stmtT(Catch, S, _, catch, catch, _).
successor(Kind, S, _, Node) :- memberchk(Kind, [catch, sync]), child(S, body, Body), entry(Body, Node).
successor(break, S, _, Node) :- jumpT(S, Target), follow(Target, Node).
successor(continue, S, _, Node) :- jumpT(S, Target), ( stmtT(Target, _, _, labeled, _, _) -> child(Target, body, Node) ; Node = Target ).
successor(Kind, _, Method, last(Method)) :- memberchk(Kind, [return, throw]).
successor(Kind, S, _, Node) :- memberchk(Kind, [local, expr, empty, assert, ctorcall, typedecl, case]), follow(S, Node).

% dependent_on(Dependent, Statement): Dependent reads a variable that Statement writes, and that
% value reaches Dependent along the control flow without another write in between.
dependent_on(Dependent, Statement) :-
	writeT(Statement, Variable),
	findall(Next, successor(Statement, Next), Start),
	reached(Start, Variable, [], Reached),
	member(Dependent, Reached),
	readT(Dependent, Variable).

reached([], _, Visited, Visited).
reached([Node|Nodes], Variable, Visited, Reached) :-
	( memberchk(Node, Visited) -> Queue = Nodes, Visited1 = Visited
	; ( writeT(Node, Variable) -> Queue = Nodes ; findall(N, successor(Node, N), Next), append(Next, Nodes, Queue) ),
	  Visited1 = [Node|Visited] ),
	reached(Queue, Variable, Visited1, Reached).
