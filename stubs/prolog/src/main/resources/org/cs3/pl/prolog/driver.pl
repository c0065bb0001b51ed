% Stand-in for the Prolog interface library: the driver of one swipl child process.
% A request is the mode (all or once), the length of the goal text in characters and the text,
% each on stdin; the answer is one line of JSON on stdout: {"rows":[{"Var":Value,...},...]} or
% {"error":Text}. Atoms, numbers and strings travel as text, lists as arrays, other terms as ~q text.
% The goals' own output and all messages go to stderr.

:- use_module(library(http/json)).
:- initialization(main, main).

main :-
	current_output(Out),
	set_stream(Out, encoding(utf8)),
	set_stream(user_input, encoding(utf8)),
	set_stream(user_error, alias(user_output)),
	set_output(user_error),
	set_prolog_flag(encoding, utf8),
	serve(Out).

serve(Out) :-
	read_line_to_string(user_input, Mode),
	(	Mode == end_of_file
	->	true
	;	answer(Out, Mode),
		serve(Out)
	).

answer(Out, Mode) :-
	read_line_to_string(user_input, Length),
	number_string(N, Length),
	read_string(user_input, N, Text),
	catch(run(Mode, Text, Answer), E,
		( format(string(Error), "~q", [E]), Answer = json([error=Error]) )),
	json_write(Out, Answer, [width(0)]),
	nl(Out),
	flush_output(Out).

run(Mode, Text, json([rows=Rows])) :-
	term_string(Goal, Text, [variable_names(Names)]),
	( Mode == "once" -> Run = once(Goal) ; Run = Goal ),
	findall(json(Row), ( Run, maplist(binding, Names, Row) ), Rows).

binding(Name=Term, Name=Value) :-
	value(Term, Value).

value(Term, Values) :-
	is_list(Term), !,
	maplist(value, Term, Values).
value(Term, Text) :-
	atomic(Term), !,
	atom_string(Term, Text).
value(Term, Text) :-
	format(string(Text), "~q", [Term]).
