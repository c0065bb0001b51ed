% The plug-in's Prolog back end over the fact base (schema: the fact-base generator's facts).
% Consulting this file by its path loads every part from its folder; relative paths in these
% directives resolve against this folder.

:- dynamic packageT/2, classT/3, globalIds/2, kindT/2, modifierT/2, sourceT/1, enclosingT/2,
	extendsT/2, implementsT/2, methodT/5, paramT/4, localT/3, fieldT/4, linesT/2, slT/4,
	stmtT/6, codeT/2, jumpT/2, defaultT/1, readT/2, writeT/2, callT/3, typeRefT/3.

:- ensure_loaded(catalogue).
:- ensure_loaded(elements).
:- ensure_loaded(metrics).
:- ensure_loaded(dependencies).
:- forall(( member(Part, [controlflow, terms]), exists_source(Part) ), ensure_loaded(Part)).
