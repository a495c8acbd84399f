var n=['Bob'];
