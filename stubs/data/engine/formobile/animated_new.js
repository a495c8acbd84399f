var a=['Alice'];
//splitter
var b=['Alice','alicefire'];
//splitter
var c={'Alice':5};
//splitter
var d={'Alice':300};
//splitter
var e={'Alice':100};
//splitter
var f={'Alice':1};
