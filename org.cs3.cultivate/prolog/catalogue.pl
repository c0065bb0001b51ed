% The catalogue of metrics and smells: names, help texts and rating terms.
% A type is the predicate that computes the name (what the query classes send as type);
% the result view and the metric view take those of type metric and smell.

:- multifile query_description/3, metric_attributes/2.
:- discontiguous query_description/3, metric_attributes/2.

lookup_specific_queryname(Type, Name) :- distinct(Type-Name, query_description(Name, Type, _)).

query_description(abstractness, metric, 'Abstractness of a package: its abstract classes and interfaces divided by all its types.').
query_description(instability, metric, 'Instability of a package: Ce / (Ce + Ca), Ce its classes using classes of other packages of the project, Ca the classes of other packages using its classes; 0 without couplings.').
query_description(distance, metric, 'Distance of a package from the main sequence: |abstractness + instability - 1|.').
query_description(lcom5, metric, 'Lack of cohesion of a class (LCOM5, Henderson-Sellers): (m - the methods using each field summed / a) / (m - 1) over its m methods with a body (constructors not counted) and a fields; 0 for fewer than two methods or no field.').
query_description(staticTestCoverage, metric, 'Static test coverage of a class in percent: the share of its methods and constructors called by its test class, found by JUnit naming (CTest or TestC in the same package).').
query_description(cyclomatic_complexity, metric, 'Cyclomatic complexity of a method: 1 + its if, loop and catch statements and case labels (not default).').
query_description(max_depth_of_nesting, metric, 'Deepest nesting of control statements (if, loops, switch, try, synchronized) in a method.').
query_description(mean_variable_usage, metric, 'Mean usage of the variables of a method: statements reading plus statements writing each parameter and local variable, averaged over them.').
query_description(number_of_statements, metric, 'Number of statements of a method, blocks, case labels, catch and finally clauses not counted.').
query_description(paths, metric, 'Acyclic execution paths through a method (NPATH).').
query_description(packageDependencyDegree, relation_metric, 'Number of type references from the types of one package to the types of another.').
query_description(termDependencyDegree, relation_metric, 'Number of terms a package uses that another package introduces.').
query_description(termfrequency, termmetric, 'Frequency of a term among the identifier terms of a package, type or method.').
query_description(term_idf, termmetric, 'Inverse document frequency of a term: log of the number of elements of the scope over the number of those holding the term.').
query_description(termsurprise, termmetric, 'Surprise of a term: its frequency times its inverse document frequency.').
query_description(nopSmell, smell, 'Statements that do nothing: empty statements, and empty blocks other than method bodies and catch blocks.').
query_description(rcm_adp, relation_smell, 'Acyclic dependencies principle (R. C. Martin): a package dependency that lies on a dependency cycle.').
query_description(rcm_dip, relation_smell, 'Dependency inversion principle (R. C. Martin): a package depends on concrete classes of another package.').
query_description(rcm_sdp, relation_smell, 'Stable dependencies principle (R. C. Martin): a package depends on a less stable package.').

% metric_attributes(Name, RangeAndThreshold): float(range(L,H),threshold(L,H)), int(...) or
% unrated; inf is an open upper bound.
metric_attributes(abstractness, float(range(0,1),threshold(0,1))).
metric_attributes(instability, float(range(0,1),threshold(0,1))).
metric_attributes(distance, float(range(0,1),threshold(0,0.4))).
metric_attributes(lcom5, float(range(0,2),threshold(0,0.8))).
metric_attributes(staticTestCoverage, float(range(0,100),threshold(88,100))).
metric_attributes(cyclomatic_complexity, int(range(1,inf),threshold(1,10))).
metric_attributes(max_depth_of_nesting, int(range(0,inf),threshold(0,4))).
metric_attributes(mean_variable_usage, unrated).
metric_attributes(number_of_statements, int(range(0,inf),threshold(0,30))).
metric_attributes(paths, int(range(1,inf),threshold(1,200))).
metric_attributes(packageDependencyDegree, int(range(0,inf),threshold(0,inf))).
metric_attributes(termDependencyDegree, int(range(0,inf),threshold(0,inf))).
metric_attributes(termfrequency, float(range(0,1),threshold(0,1))).
metric_attributes(term_idf, float(range(0,inf),threshold(0,inf))).
metric_attributes(termsurprise, float(range(0,inf),threshold(0,inf))).
