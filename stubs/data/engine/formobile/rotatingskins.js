var n=['Dave'];
