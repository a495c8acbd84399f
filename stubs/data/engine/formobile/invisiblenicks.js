var n=['Carol'];
